/*
 * Lends out reusable items by integer position, making them through subclass hooks and passing
 * displaced ones to recycleItem. ensureCapacity records the required size and allocates or grows
 * the backing array. get then indexes that array directly when it covers the required size, or
 * wraps the position modulo its length. In wrapped mode a parallel positions array records which
 * position owns each slot.
 */
package com.mivorio.dev518376.app526586;

import java.util.Arrays;

public abstract class ObjectPool<E> {
    /**
     * Slots start null and are filled lazily by createItem in get.
     */
    private E[] elements;
    /**
     * Owning position per slot, with -1 meaning none; null when the first allocation was sized to
     * hold every position directly.
     */
    private int[] positions;
    /**
     * Set by the last ensureCapacity call; get compares it with the array length to choose direct
     * or wrapped indexing.
     */
    private int requiredSize;
    private int minSize;
    private int growthStep;

    protected ObjectPool(int minSize, int growthStep) {
        this.minSize = minSize;
        this.growthStep = growthStep;
    }

    public final void ensureCapacity(int minPosYExclusive, int maxPosYExclusive) {
        if (elements != null && minPosYExclusive > elements.length) {
            int newSize = minPosYExclusive;
            // Example with growthStep 10: 25 gives 30, and an exact 20 also gives 30.
            newSize = growthStep * ((newSize / growthStep) + 1); // Round newSize up to the next multiple of growthStep.

            if (positions != null) {
                if (elements != null && elements.length < positions.length)
                    throw new IllegalStateException("positions.length > elements.length");

                E[] newElements = newArray(newSize);
                int[] newPositions = new int[newSize];
                Arrays.fill(newPositions, -1);

                // Surviving entries move to position % newSize. Items in slots with no owner, or
                // whose new slot an earlier entry already took, are recycled.
                for (int i = 0; i < positions.length; i++) {
                    int position = positions[i];
                    // Example: when growing to 30, old entries for positions 47 and 17 both map to
                    // slot 17. The lower old index keeps the slot and the other item is recycled.
                    if (position != -1 && newPositions[position % newSize] == -1) {
                        int index = position % newSize;
                        newElements[index] = elements[i];
                        newPositions[index] = position;
                    } else {
                        E item = elements[i];
                        if (item != null)
                            recycleItem(item);
                    }
                }

                elements = newElements;
                positions = newPositions;
            } else if (elements != null) {
                E[] newElements = newArray(newSize);
				System.arraycopy(elements, 0, newElements, 0, elements.length);
                elements = newElements;
            }
        }

        if (elements == null) {
            // First allocation. If every position fits in max(min, minSize), one direct array of
            // max(max, min) slots is made with no ownership tracking. Otherwise a wrapped array of
            // max(min, growthStep) slots is made, with every owner set to -1.
            if (maxPosYExclusive <= Math.max(minPosYExclusive, minSize)) {
                elements = newArray(Math.max(maxPosYExclusive, minPosYExclusive));
                positions = null;
            } else {
                int newSize = Math.max(minPosYExclusive, growthStep);
                elements = newArray(newSize);
                positions = new int[newSize];
                Arrays.fill(positions, -1);
            }
        }

        requiredSize = maxPosYExclusive;
    }

    public final E get(int position) {
        int dataIndex = position;

        // Passing the current length never grows an existing array here; only a null array is
        // allocated.
        ensureCapacity(elements != null ? elements.length : growthStep, requiredSize);

        if (elements != null) {
            if (elements.length >= requiredSize) {
                if (elements[dataIndex] == null) {
                    elements[dataIndex] = createItem();
                }
            } else {
                // Wrap the position into the smaller array.
                dataIndex %= elements.length;

                if (elements[dataIndex] == null) {
                    elements[dataIndex] = createItem();
                } else if (positions == null || positions[dataIndex] != position) {
                    // The slot's item served another position, or ownership is untracked, so it is
                    // recycled and then handed out again for this position.
                    recycleItem(elements[dataIndex]);
                }

                if (positions != null)
                    positions[dataIndex] = position;
            }
        }

        return elements[dataIndex];
    }

    /**
     * Subclasses build the typed array, since Java cannot create a generic array directly.
     */
    protected abstract E[] newArray(int size);

    protected abstract E createItem();

    protected abstract void recycleItem(E item);
}
