package com.fenteno.surahyaseen.parser;

import java.util.HashMap;

/**
 * A parsed object: its nodes by key.
 */
public final class DictionaryNode extends HashMap<String, Object> {
}
