package bottombar;

import h2.e_2;

/**
 * Float offsets and cutout sizes, Cloneable so a shallow copy duplicates every value.
 */
public final class BottomBarState extends e_2 implements Cloneable {
    public float fabHorizontalOffset;
    public float fabVerticalOffset;
    public float cutoutWidth;
    public float cutoutHeight;
    public float cutoutCornerRadius;
    public float fabRadius;
}
