/*
 * Maps a slot count to a small type code through a single switch, with no state.
 */
package app.util;

/**
 * Maps a device's slotCount to the type the screens switch on: a200 (2) is 1, a400 (3) is 2 and
 * a500 (4) is 3. Any other count gives 0.
 */
public final class ContactTypeResolver {

    public static int resolve(int slotCount) {
        switch (slotCount) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                // Counts of 0, 1 or more than 4 all land here.
                return 0;
        }
    }
}
