package com.pingan.base.misc;

/**
 * Empty class with no members; nothing in it is meant to be called.
 */
public class EmptyPlaceholder {
}
