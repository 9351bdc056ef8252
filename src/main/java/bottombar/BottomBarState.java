/*
 * Holds the cutout and floating action button measurements as public float fields on an edge
 * treatment that is declared Cloneable.
 */
package bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class BottomBarState extends EdgeTreatment implements Cloneable {
    public float fabHorizontalOffset;
    public float fabVerticalOffset;
    public float cutoutWidth;
    public float cutoutHeight;
    public float cutoutCornerRadius;
    public float fabRadius;
}
