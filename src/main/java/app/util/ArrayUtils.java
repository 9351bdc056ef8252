/*
 * Static helpers with no state besides the shared instance field: one rounds a length up to a
 * fitting allocation, the other searches a sorted prefix of an int array.
 */
package app.util;

/**
 * Array sizing and searching for the sparse map, and the shared instance that Table creates once.
 */
public final class ArrayUtils {

    public static ArrayUtils instance;

    /**
     * The array length for at least need ints that fills an allocation of 2^n - 12 bytes, so that
     * growing the array wastes no allocated room.
     */
    public static int idealSize(int need) {
        for (int i = 4; i < 32; i++) {
            // For example, need 10: 40 bytes first fits at i = 6 (64 - 12 = 52), so the result is
            // 13. When no i fits, need is returned unchanged.
            if (need * 4 <= (1 << i) - 12) {
                return ((1 << i) - 12) / 4;
            }
        }
        return need;
    }

    /**
     * Searches the first size entries of a sorted array. Returns the index of value, or the bitwise
     * complement of the index where it would be inserted.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int middle = (low + high) >>> 1;
            if (array[middle] < value) {
                low = middle + 1;
            } else if (array[middle] > value) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        // The complement is always negative, even for insertion at 0 (~0 = -1). For example,
        // searching {1, 3, 7} with size 3 for 5 ends with low 2 and returns -3.
        return ~low;
    }
}
