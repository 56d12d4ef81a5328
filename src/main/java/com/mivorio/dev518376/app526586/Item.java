package com.mivorio.dev518376.app526586;

/**
 * A value that an ItemStore holds.
 */
public class Item {
}
