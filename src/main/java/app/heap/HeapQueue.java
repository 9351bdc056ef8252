/*
 * Keeps elements ordered by compareTo, with the smallest at slot 0. It writes each element's queue
 * and index into it through setHeap and setHeapIndex, so removeAt can take an element out by its
 * recorded index. Only poll takes the lock; the other methods do not.
 */
package app.heap;

import java.util.Arrays;

// Binary min-heap; every element keeps track of its own slot.
public class HeapQueue<T extends HeapElement & Comparable<? super T>> {
    /**
     * Count of occupied slots; slots at or beyond it are null or unused.
     */
    private volatile int _size = 0;

    public T[] items;

    public final boolean isEmpty(){
        return _size==0;
    }

    @SuppressWarnings("unchecked")
    public final void add(T item) {
        item.setHeap(this);
        HeapElement[] heapItems = this.items;
        // Allocated lazily with 4 slots and doubled when full, for example from 4 to 8 when a
        // fifth element arrives.
        if (heapItems == null) {
            heapItems = new HeapElement[4];
            this.items = (T[]) heapItems;
        } else if (this._size >= heapItems.length) {
            heapItems = Arrays.copyOf(heapItems, this._size * 2);
            this.items = (T[]) heapItems;
        }

        int index = this._size;
        this._size = index + 1;
        heapItems[index] = item;
        item.setHeapIndex(index);
        siftUp(index);
    }

    public final void siftUp(int index) {
        while (index > 0) {
            T[] heapItems = this.items;
            // The children of slot p sit at 2p+1 and 2p+2, so slots 5 and 6 both have parent 2.
            int parentIndex = (index - 1) / 2;
            if (heapItems[parentIndex].compareTo(heapItems[index]) <= 0) {
                return;
            }

            this.swap(index, parentIndex);
            index = parentIndex;
        }
    }

    /**
     * Updates both elements' stored indices along with the move, so the recorded indices keep
     * matching the slots.
     */
    public final void swap(int i, int j) {
        T[] heapItems = this.items;

        T itemJ = heapItems[j];
        T itemI = heapItems[i];
        heapItems[i] = itemJ;
        heapItems[j] = itemI;
        itemJ.setHeapIndex(i);
        itemI.setHeapIndex(j);
    }

    /**
     * Expects 0 <= index < size; there is no bounds check. The element moved into the freed slot
     * is compared with its parent: if it is smaller it moves up, otherwise it sinks toward the
     * smaller child.
     */
    public final T removeAt(int index) {
        T[] heapItems = this.items;
        --this._size;
        if (index < this._size) {
            // move the last element into the freed slot, then restore heap order
            this.swap(index, this._size);
            int parent = (index - 1) / 2;
            if (index > 0 && heapItems[index].compareTo(heapItems[parent]) < 0) {
                this.swap(index, parent);
                this.siftUp(parent);
            } else {
                while (true) {
                    int successor = index * 2 + 1;
                    if (successor >= this._size) {
                        break;
                    }

                    T[] current = this.items;
                    if (successor + 1 < this._size && current[successor + 1].compareTo(current[successor]) < 0) {
                        ++successor;
                    }

                    if (current[index].compareTo(current[successor]) <= 0) {
                        break;
                    }

                    this.swap(index, successor);
                    index = successor;
                }
            }
        }

        // After the decrement, _size is the old last slot, which now holds the removed element.
        // Clearing that slot also makes peek return null once the heap is empty.
        T removed = heapItems[this._size];
        removed.setHeap(null);
        removed.setHeapIndex(-1);
        heapItems[this._size] = null;
        return removed;
    }

    public final T poll() {
        synchronized(this) {
            return this._size <= 0 ? null : this.removeAt(0);
        }
    }

    public final T peek() {
        T[] heapItems = this.items;
        return heapItems == null ? null : heapItems[0];
    }
}
