/*
 * Lets an element record the HeapQueue holding it and its slot index there.
 */
package app.heap;

public interface HeapElement {
    HeapQueue<?> getHeap();
    void setHeap(HeapQueue<?> heap);
    void setHeapIndex(int index);
    int getHeapIndex();
}
