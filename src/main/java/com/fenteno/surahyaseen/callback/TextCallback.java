/*
 * Single-method callback through which a caller receives one String result.
 */
package com.fenteno.surahyaseen.callback;

public interface TextCallback {
    void onText(String ans);
}
