/*
 * Plain JUnit tests, with no Android runner, of data structures and solver pieces that need no
 * framework. They cover lazy sequences and their one-shot and end-of-data rules, a binary heap
 * whose elements record their own position, a sparse int-keyed map that marks slots as deleted and
 * compacts them later, a reader for vtable-based tables in a ByteBuffer, and constraint-layout
 * dependency nodes and widget groups. Each test builds its inputs by hand and traces concrete
 * numbers through them, so the expected values can be followed step by step.
 */
package pieces;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.collections.SparseObjectMap;
import app.collections.SparseObjectMapIterators;
import app.heap.HeapElement;
import app.heap.HeapQueue;
import app.sequence.FilterNotNullSequence;
import app.sequence.FilteringSequence;
import app.sequence.Sequence;
import app.sequence.SequenceBuilders;
import app.sequence.SequenceListUtils;
import app.sequence.TransformingSequence;
import app.support.NullChecks;
import app.util.ArrayUtils;
import solver.DependencyNode;
import solver.RatioNode;
import solver.Solver;
import solver.WidgetGroup;
import table.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PureLibraryTest {

    @Test
    public void sequencePipelineIsFilteredMappedGeneratedAndListed() {
        // The generator yields 1 through 10 and stops when the next function returns null.
        // Doubling gives 2 through 20, and the filter keeps 2, 4, 6 and 8.
        Sequence<Integer> numbers = SequenceListUtils.generateSequence(1, n -> n < 10 ? n + 1 : null);
        Sequence<Integer> doubled = new TransformingSequence<>(numbers, n -> n * 2);
        assertEquals(Arrays.asList(2, 4, 6, 8), SequenceListUtils.toList(new FilteringSequence<>(doubled, n -> n < 10)));
        // The generated sequence can be iterated again in full after the pipeline above has
        // consumed it.
        assertEquals(10, SequenceListUtils.toList(numbers).size());
        // A null seed gives an empty sequence without calling the next function.
        assertTrue(SequenceListUtils.toList(SequenceBuilders.generateSequence(null, n -> n)).isEmpty());

        // Only 2 passes the filter, so the iterator ends after one element, and next then throws
        // NoSuchElementException.
        Iterator<Integer> ended = new FilteringSequence<>(doubled, n -> n < 3).iterator();
        assertEquals(2, (int) ended.next());
        assertFalse(ended.hasNext());
        assertThrows(NoSuchElementException.class, ended::next);

        // A sequence wrapping an iterator can be walked only once, so a second iterator() throws
        // IllegalStateException. The null filter drops all three nulls.
        Sequence<String> once = SequenceBuilders.asSequence(Arrays.asList(null, "a", null, null, "b").iterator());
        assertEquals(Arrays.asList("a", "b"), SequenceListUtils.toList(new FilterNotNullSequence(once)));
        assertThrows(IllegalStateException.class, once::iterator);
    }

    /**
     * The heap tells each element which heap holds it and at what index, so an element can be
     * removed by its index without a search. Items compare by key, smallest first.
     */
    static final class Item implements HeapElement, Comparable<Item> {
        final int key;
        HeapQueue<?> heap;
        int index;

        Item(int key) {
            this.key = key;
        }

        public HeapQueue<?> getHeap() { return heap; }
        public void setHeap(HeapQueue<?> heap) { this.heap = heap; }
        public void setHeapIndex(int index) { this.index = index; }
        public int getHeapIndex() { return index; }
        public int compareTo(Item other) { return Integer.compare(key, other.key); }
    }

    @Test
    public void heapKeepsItsOrderThroughAddsAndRemoves() {
        HeapQueue<Item> heap = new HeapQueue<>();
        assertNull(heap.peek());
        Item[] items = new Item[9];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Item(new int[]{5, 1, 8, 3, 9, 2, 7, 4, 6}[i]);
            heap.add(items[i]);
        }
        assertEquals(1, heap.peek().key);
        // The ninth item in insertion order holds key 6. Removing it and key 3 leaves 1, 2, 4, 5,
        // 7, 8 and 9, and poll returns them in ascending order. A removed element is detached,
        // with no heap and index -1.
        Item removed = heap.removeAt(items[3].getHeapIndex());
        assertSame(items[3], removed);
        assertNull(removed.getHeap());
        assertEquals(-1, removed.getHeapIndex());
        heap.removeAt(items[8].getHeapIndex());
        StringBuilder order = new StringBuilder();
        for (Item item = heap.poll(); item != null; item = heap.poll()) {
            order.append(item.key);
        }
        assertEquals("1245789", order.toString());
        assertTrue(heap.isEmpty());
    }

    @Test
    public void sparseMapDeletesCompactsAndIterates() {
        SparseObjectMap<String> map = new SparseObjectMap<>();
        // The loop puts the twenty even keys from 40 down to 2. Appending 50, above every key, and
        // 3, below the largest key, still keeps the keys sorted, giving 22 entries with 3 at index
        // 1.
        for (int key = 40; key > 0; key -= 2) {
            map.put(key, "v" + key);
        }
        map.append(50, "v50");
        map.append(3, "v3");
        assertEquals(22, map.size());
        assertEquals("v3", map.valueAt(1));

        // The slot of key 10, index 5 among the sorted keys 2, 3, 4, 6, 8, 10, is marked deleted
        // by hand, and get then returns the default.
        int slot = ArrayUtils.binarySearch(map.keys, map.count, 10);
        map.values[slot] = SparseObjectMap.DELETED;
        map.needsCompaction = true;
        assertEquals("none", map.get(10, "none"));
        // Key 9 belongs between 8 and 10, so it takes over the deleted slot in place.
        map.put(9, "v9");
        assertEquals(9, map.keyAt(slot));
        map.values[0] = SparseObjectMap.DELETED;
        map.needsCompaction = true;
        // size compacts first, so deleting key 2's slot leaves 21 entries starting at key 3, and
        // v2 can no longer be found.
        assertEquals(21, map.size());
        assertEquals(3, map.keyAt(0));
        assertEquals(-1, map.indexOfValue("v2"));

        // A put on the clone leaves the original's size unchanged.
        SparseObjectMap<String> copy = map.clone();
        copy.put(100, "v100");
        assertEquals(21, map.size());
        // Values come out in key order. v3 and v4 plus 19 more make up all 21 entries.
        Iterator<String> values = SparseObjectMapIterators.iterator(map);
        assertEquals("v3", values.next());
        assertEquals("v4", values.next());
        int left = 0;
        while (values.hasNext()) {
            values.next();
            left++;
        }
        assertEquals(19, left);

        SparseObjectMap<Object> small = new SparseObjectMap<>();
        small.put(2, "b");
        small.put(1, small);
        // Entries print in key order, and a map that contains itself prints as "(this Map)"
        // instead of recursing.
        assertEquals("{1=(this Map), 2=b}", small.toString());

        // A null receiver is rejected with a message ending in the parameter name "receiver$0".
        // trimStackTrace removes the frames of the named class.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> SparseObjectMapIterators.iterator(null));
        assertTrue(error.getMessage().endsWith("receiver$0"));
        for (StackTraceElement frame : NullChecks.trimStackTrace(new Exception(), PureLibraryTest.class.getName()).getStackTrace()) {
            assertFalse(frame.getClassName().equals(PureLibraryTest.class.getName()));
        }
    }

    @Test
    public void tableReadsFieldsThroughItsVtable() {
        // vtable at 0 (size 8: two fields, offsets 4 and absent), table at 8 pointing 8 back to it.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putShort(0, (short) 8).putShort(2, (short) 8).putShort(4, (short) 4).putShort(6, (short) 0);
        buffer.putInt(8, 8).putInt(12, 42);
        Table table = new Table();
        table.init(8, buffer);
        // The vtable entry for field 4 holds offset 4, and tableStart + 4 = 12 is where 42 was
        // written.
        assertEquals(4, table.getField(4));
        assertEquals(42, buffer.getInt(table.tableStart + table.getField(4)));
        // An entry of 0 means the field is absent. Field 8 lies past the vtable's 8 bytes, so it
        // also reads as 0, as does any field after init with a null buffer.
        assertEquals(0, table.getField(6));
        assertEquals(0, table.getField(8));
        table.init(0, null);
        assertEquals(0, table.getField(4));
    }

    @Test
    public void dependencyNodesResolveAlongTheirChain() {
        ConstraintWidget widget = new ConstraintWidget();
        widget.setDebugName("box");
        Solver owner = new Solver(widget);
        DependencyNode start = new DependencyNode(owner);
        DependencyNode end = new DependencyNode(owner);
        // end follows start with offset 5, so start resolving to 10 resolves end to 15.
        end.dependencies.add(start);
        end.offset = 5;
        start.addListener(end);
        DependencyNode scaled = new DependencyNode(owner);
        RatioNode ratio = new RatioNode(owner);
        scaled.dependencies.add(start);
        scaled.ratio = ratio;
        // scaled waits for both start and the ratio node. Once the ratio resolves to 4, its value
        // is 6, which matches 10 plus -1 times 4.
        scaled.multiplier = -1;
        start.addListener(scaled);
        ratio.addListener(scaled);

        start.resolve(10);
        assertEquals(15, end.value);
        assertFalse(scaled.resolved);
        ratio.resolve(4);
        assertEquals(6, scaled.value);
        // A node that has already resolved keeps its first value, so start stays at 10.
        start.resolve(99);
        assertEquals(10, start.value);
        assertEquals("box:1(15) <t=1:d=0>", end.toString());

        // A pending node added after start resolved does not resolve on its own.
        DependencyNode pending = new DependencyNode(owner);
        pending.dependencies.add(start);
        pending.pending = true;
        start.addListener(pending);
        assertFalse(pending.resolved);
        // reset returns end to unresolved, and its toString shows the change.
        end.reset();
        assertEquals("box:1(unresolved) <t=0:d=0>", end.toString());
    }

    @Test
    public void widgetGroupMeasuresItsWidgetsInTheContainer() {
        ConstraintWidgetContainer root = new ConstraintWidgetContainer(0, 0, 300, 100);
        root.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.WRAP_CONTENT);
        ConstraintWidget a = new ConstraintWidget(0, 0, 100, 20);
        ConstraintWidget b = new ConstraintWidget(0, 0, 50, 20);
        a.setDebugName("a");
        b.setDebugName("b");
        root.add(a);
        root.add(b);
        // a sits 10 from the root's left edge and is 100 wide, and b follows a and is 50 wide, so
        // the group measures 10 + 100 + 50 = 160 with the root wrapping its content.
        a.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, 10);
        b.connect(ConstraintAnchor.Type.LEFT, a, ConstraintAnchor.Type.RIGHT, 0);
        a.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 5);
        b.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 0);

        WidgetGroup group = new WidgetGroup(0);
        assertTrue(group.addWidget(a));
        assertTrue(group.addWidget(b));
        // A widget already in the group is refused. Each member leaves one snapshot, and an empty
        // group measures 0.
        assertFalse(group.addWidget(a));
        assertEquals(160, group.measure(new LinearSystem(), 0));
        assertEquals(2, group.snapshots.size());
        assertEquals(0, new WidgetGroup(1).measure(new LinearSystem(), 1));

        WidgetGroup target = new WidgetGroup(1);
        ArrayList<WidgetGroup> groups = new ArrayList<>(Arrays.asList(group, target));
        // Once mergedInto names the target's index, mergeAndPrune moves the widgets into the
        // target and records that index on each widget.
        group.mergedInto = target.index;
        group.mergeAndPrune(groups);
        assertEquals(target.index, a.horizontalGroup);
        assertEquals("Vertical [" + target.index + "] < a b >", target.toString());
        WidgetGroup empty = new WidgetGroup(2);
        groups.add(empty);
        // A group with no widgets is removed from the list.
        empty.mergeAndPrune(groups);
        assertFalse(groups.contains(empty));
    }
}
