package com.fenteno.surahyaseen.parser;

import java.util.ArrayList;

/**
 * A parsed array: its nodes in order.
 */
public final class ArrayNode extends ArrayList<Object> {
}
