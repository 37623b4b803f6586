package com.fenteno.surahyaseen.parser;

/**
 * A parsed value other than an object or array, kept as its text.
 */
public final class StringNode {
    private final String value;

    public StringNode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
