package app.collections;

import app.util.ArrayUtils;

/**
 * Maps integers to Objects.
 * Unlike a normal array of Objects, there can be gaps in the indices.
 */
public final class SparseObjectMap<E> implements Cloneable
{
    /**
     * Marks a slot whose mapping was removed. get treats it as absent, put may reuse the slot, and
     * compact drops it; set needsCompaction whenever a value is replaced by it.
     */
    public static final Object DELETED = new Object();
    public boolean needsCompaction = false;


    /**
     * keys[0..count) stay sorted ascending with no duplicates and pair index by index with values;
     * the binary search and the insertion logic both rely on this.
     */
    public int[] keys;
    public Object[] values;
    public int count;

    /**
     * Creates a new map containing no mappings.
     */
    public SparseObjectMap()
    {
      int initialCapacity = ArrayUtils.idealSize(10);

      keys = new int[initialCapacity];
      values = new Object[initialCapacity];
    }

    @Override
    public SparseObjectMap<E> clone()
    {
        try
        {
            // super.clone copies fields shallowly. The arrays are copied so the two maps change
            // independently, but the stored values are shared.
            SparseObjectMap<E> clone = (SparseObjectMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        }
        catch (CloneNotSupportedException cnse)
        {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(cnse);
        }
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound)
    {
        // Only the first count slots are searched, and a DELETED slot counts as missing.
        int i = ArrayUtils.binarySearch(keys, count, key);

        if (i < 0 || values[i] == DELETED)
        {
            return valueIfKeyNotFound;
        }
        else
        {
            return (E) values[i];
        }
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, E value)
    {
        int i = ArrayUtils.binarySearch(keys, count, key);

        if (i >= 0)
        {
            values[i] = value;
        }
        else
        {
            i = ~i;

            // Reusing a deleted slot at the insertion point keeps keys sorted, because the new key
            // lies between its neighbours, so nothing shifts.
            if (i < count && values[i] == DELETED)
            {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compact only when full, which may free room and avoid growing the arrays.
            if (needsCompaction && count >= keys.length)
            {
                compact();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(keys, count, key);
            }

            if (count >= keys.length)
            {
                int n = ArrayUtils.idealSize(count + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i; arraycopy handles the overlap. For
            // example, count 5 and i 2 moves three entries.
            if (count - i != 0)
            {
                System.arraycopy(keys, i, keys, i + 1, count - i);
                System.arraycopy(values, i, values, i + 1, count - i);
            }

            keys[i] = key;
            values[i] = value;
            count++;
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int size()
    {
        // Compacting first makes size, keyAt and valueAt count live entries only.
        if (needsCompaction)
        {
            compact();
        }

        return count;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public int keyAt(int index)
    {
        if (needsCompaction)
        {
            compact();
        }

        // index must be below size(); only the array bounds are checked.
        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public E valueAt(int index)
    {
        if (needsCompaction)
        {
            compact();
        }

        return (E) values[index];
    }

    /**
     * Returns the index for which {@link #valueAt} would return the
     * specified value (compared by identity), or -1 if no mapping
     * holds that value.
     */
    public int indexOfValue(E value)
    {
        if (needsCompaction)
        {
            compact();
        }

        // Linear scan by identity; returns the first match.
        for (int i = 0; i < count; i++)
        {
            if (values[i] == value)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves all live mappings to the front of the arrays, dropping deleted entries.
     */
    public void compact()
    {
        int n = count;
        int[] mKeys = keys;
        Object[] mValues = values;
        int o = 0;
        // o is the next write position and never passes i. Example: values A, DELETED, B with
        // count 3 become A, B with count 2.
        for (int i = 0; i < n; i++)
        {
            Object val = mValues[i];
            if (val != DELETED)
            {
                if (i != o)
                {
                    mKeys[o] = mKeys[i];
                    mValues[o] = val;
                    // Clears the vacated value slot so the array no longer references it; old keys
                    // are left in place.
                    mValues[i] = null;
                }

                o++;
            }
        }
        needsCompaction = false;
        count = o;
    }


    /**
     * Adds a mapping from the specified key to the specified value.
     * If the key is higher than all previous keys, the mapping is appended
     * at the end; otherwise it is inserted through {@link #put}.
     */
    public void append(int key, E value)
    {
        // Keys not above the last stored key go through put so keys stay sorted.
        if (count != 0 && key <= keys[count - 1])
        {
            put(key, value);
            return;
        }

        if (needsCompaction && count >= keys.length)
        {
            compact();
        }

        int pos = count;

        if (pos >= keys.length)
        {
            int n = ArrayUtils.idealSize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        count = pos + 1;
    }

    @Override
    public String toString()
    {
        if (size() <= 0)
        {
            return "{}";
        }

        // size() has already compacted, so count holds live entries. The 28 characters per entry
        // only sets the starting buffer capacity.
        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i = 0; i < count; i++)
        {
            if (i > 0)
            {
                buffer.append(", ");
            }
            int key = keyAt(i);

            buffer.append(key);
            buffer.append('=');

            Object value = valueAt(i);
            // A map stored in itself prints as a marker instead of recursing forever.
            if (value != this)
            {
                buffer.append(value);
            }
            else
            {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');

		return buffer.toString();
	}
}
