/*
 * Builds and updates a MaterialButton's background drawable from the shape, tint, stroke, ripple
 * and inset values held in the fields. updateBackground puts two MaterialShapeDrawables, a
 * transparent stroke layer and the tinted main shape, inside an InsetDrawable and a ripple, then
 * hands the result to the button. getShapeDrawable and getStrokeShape later reach back into that
 * stack by layer index. updateTint, setShapeAppearance and updateInsets either change those
 * drawables in place or rebuild them, and the in-place paths do nothing until updateBackground has
 * run once.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import app.util.Reflection;

import ir.rentazo.redka.R;

public final class MaterialButtonHelper {

	/**
	 * True on API 22 and below. On those versions setShapeAppearance rebuilds the whole background
	 * instead of updating the shape models in place.
	 */
	public static final boolean isLegacyApi;
	public static final boolean isRippleSupported;

	/**
	 * Pixel insets passed to the InsetDrawable around the shapes. updateInsets shifts the button's
	 * padding by the change in the top and bottom values.
	 */
	public int insetLeft;
	public int insetRight;
	public int insetTop;
	public int insetBottom;
	public int cornerRadius;
	public int elevation;
	public int strokeWidth;

	/**
	 * Holds the ripple mask shape in the RippleDrawable path, or the RippleDrawableCompat layer
	 * otherwise. Every updateBackground replaces it.
	 */
	public Drawable shapeDrawable;
	public ColorStateList rippleColor;
	public ColorStateList strokeColor;
	public ShapeAppearanceModel shapeAppearance;
	/**
	 * The outermost stack that getShapeDrawable and getStrokeShape index into. It is the
	 * RippleDrawable itself, or otherwise the three-layer LayerDrawable inside the inset.
	 */
	public LayerDrawable backgroundLayer;
	public ColorStateList backgroundTint;
	public PorterDuff.Mode backgroundTintMode;

	public final MaterialButton button;

	public boolean useSurfaceColor = false;
	public boolean skipBackgroundUpdate = false;
	public boolean isCheckable = false;
	public boolean hasBorder;

	static {
		isLegacyApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
		isRippleSupported = true;
	}

	public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
		this.button = button;
		this.shapeAppearance = shapeAppearance;
	}

	// Layer 0 is the surface-coloured stroke, layer 1 the main shape.
	public final MaterialShapeDrawable getShapeDrawable(boolean checked) {
		if (backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 0) {
			// In the ripple path, layer 0 of the RippleDrawable is the InsetDrawable content, and
			// its inner LayerDrawable holds the two shapes. checked false returns the main shape
			// and true returns the stroke layer.
			LayerDrawable rippleDrawable = isRippleSupported ? (LayerDrawable) ((InsetDrawable) backgroundLayer.getDrawable(0)).getDrawable() : backgroundLayer;
			return (MaterialShapeDrawable) rippleDrawable.getDrawable(!checked ? 1 : 0);
		}
		return null;
	}

	public final Shapeable getStrokeShape() {
		if (backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 1) {
			// The RippleDrawable has two layers, content and mask, so index 1 is the mask. The
			// three-layer stack returns its ripple layer at index 2.
			return backgroundLayer.getNumberOfLayers() > 2 ? (Shapeable) backgroundLayer.getDrawable(2)
					: (Shapeable) backgroundLayer.getDrawable(1);
		}
		return null;
	}

	public final void updateBackground() {
		Drawable background;
		MaterialButton toggle = this.button;

		MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
		shapeDrawable.initializeElevationOverlay(button.getContext());
		DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
		if (this.backgroundTintMode != null)
			DrawableCompat.setTintMode(shapeDrawable, this.backgroundTintMode);

		shapeDrawable.setStroke(this.strokeWidth, this.strokeColor);

		// Transparent fill, so this layer only adds a stroke under the main shape. Its stroke
		// colour is colorSurface when useSurfaceColor is set, and transparent otherwise.
		MaterialShapeDrawable shapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearance);
		shapeDrawable2.setTint(Color.TRANSPARENT);
		shapeDrawable2.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);


		if (isRippleSupported) {
			this.shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
			// The ripple mask only needs opaque pixels in the button's shape, and the white tint
			// confines the ripple to that outline.
			DrawableCompat.setTint(this.shapeDrawable, Color.WHITE);
			ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);

			LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
			background = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight,
					this.insetBottom);
			Drawable shapeDrawable3 = this.shapeDrawable;

			RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, background, shapeDrawable3);
			background = rippleDrawable;
			backgroundLayer = rippleDrawable;
		} else {
			// Without RippleDrawable, the ripple is a third layer drawn over both shapes, and the
			// inset wraps the whole stack.
			this.shapeDrawable = new RippleDrawableCompat(shapeAppearance);
			DrawableCompat.setTintList(this.shapeDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
			backgroundLayer = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable, this.shapeDrawable});
			background = new InsetDrawable(backgroundLayer, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
		}

		Reflection.call(toggle, "setInternalBackground", new Class<?>[]{Drawable.class}, background);
		// Elevation goes on the main shape only. It must be set after backgroundLayer is assigned,
		// because getShapeDrawable reads that field.
		MaterialShapeDrawable shapeDrawable3 = getShapeDrawable(false);
		if (shapeDrawable3 != null) {
			shapeDrawable3.setElevation(this.elevation);
		}
	}

	/**
	 * Re-applies both strokes to the current drawables without rebuilding them. The surface stroke
	 * is touched only when the main shape exists.
	 */
	public final void updateTint() {
		MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
		MaterialShapeDrawable shapeDrawable2 = getShapeDrawable(true);
		if (shapeDrawable != null) {
			shapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
			if (shapeDrawable2 != null) {
				shapeDrawable2.setStroke(this.strokeWidth,
						this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);
			}
		}
	}

	public final void setShapeAppearance(ShapeAppearanceModel sam) {
		this.shapeAppearance = sam;
		if (isLegacyApi && !this.skipBackgroundUpdate) {
			MaterialButton toggle = this.button;
			// Replacing the background can change the button's padding, so the padding is saved
			// before the rebuild and restored after it.
			int paddingStart = ViewCompat.getPaddingStart(toggle);
			int paddingTop = this.button.getPaddingTop();
			int paddingEnd = ViewCompat.getPaddingEnd(this.button);
			int paddingBottom = this.button.getPaddingBottom();
			this.updateBackground();
			ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop, paddingEnd, paddingBottom);
		} else {
			// Updates in place: the two shapes and the layer from getStrokeShape each get the new
			// model, and any that do not exist yet are skipped.
			if (this.getShapeDrawable(false) != null) {
				this.getShapeDrawable(false).setShapeAppearanceModel(sam);
			}
			if (this.getShapeDrawable(true) != null) {
				this.getShapeDrawable(true).setShapeAppearanceModel(sam);
			}
			if (this.getStrokeShape() != null) {
				this.getStrokeShape().setShapeAppearanceModel(sam);
			}
		}
	}

	public final void updateInsets(int top, int bottom) {
		MaterialButton toggle = this.button;
		int paddingStart = ViewCompat.getPaddingStart(toggle);
		int paddingTop = this.button.getPaddingTop();
		int paddingEnd = ViewCompat.getPaddingEnd(this.button);
		int paddingBottom = this.button.getPaddingBottom();
		int oldInsetTop = this.insetTop;
		int oldInsetBottom = this.insetBottom;
		this.insetBottom = bottom;
		this.insetTop = top;
		if (!this.skipBackgroundUpdate) {
			this.updateBackground();
		}
		// Padding moves by the change in inset so it tracks the new background inset. For example,
		// top padding 10 with old inset 6 and new inset 4 gives 10 + 4 - 6 = 8. This runs even
		// when skipBackgroundUpdate blocks the rebuild.
		ViewCompat.setPaddingRelative(this.button, paddingStart, (paddingTop + top) - oldInsetTop, paddingEnd, (paddingBottom + bottom) - oldInsetBottom);
	}
}
