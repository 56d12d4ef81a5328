/*
 * Declares int-keyed lookup and storage of Item values.
 */
package com.mivorio.dev518376.app526586;

public interface ItemStore {
    Item get(int key);
    void put(int key, Item value);
}
