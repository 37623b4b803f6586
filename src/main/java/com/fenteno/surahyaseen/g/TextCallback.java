package com.fenteno.surahyaseen.g;

/**
 * Single-method callback that hands back one string result.
 */
public interface TextCallback {
    void onText(String ans);
}
