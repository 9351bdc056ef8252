/*
 * Exercises small listener and helper classes that act on Material Components and appcompat
 * widgets, using a freshly set-up AppCompatActivity as the context in every test. Many checks
 * reach private widget fields through Reflection.set and Reflection.get: a field is set beforehand
 * to a known value, and afterwards the test checks whether the helper cleared it, replaced it or
 * left it alone. The bottom bar, bottom sheet, swipe dismiss, search suggestion and button helper
 * pieces are each tested on their own, with no shared state between tests.
 */
package pieces;

import android.animation.ValueAnimator;
import android.database.MatrixCursor;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.WeakHashMap;

import app.sheet.SheetSlideListener;
import app.sheet.SheetStateClickListener;
import app.ui.MaterialButtonHelper;
import app.util.Reflection;
import bottombar.BottomBarAnimationListener;
import bottombar.BottomBarFabListener;
import bottombar.MenuReplaceListener;
import bottombar.MenuTranslateTask;
import ir.rentazo.redka.R;
import search.SuggestionsFilter;
import swipe.SwipeDismissCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MaterialPiecesTest {

    private AppCompatActivity activity;

    @Before
    public void start() {
        // setup drives the activity through its creation and resume, so views built from it have a
        // themed context.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void bottomBarListenersClearTheAnimatorMoveTheFabAndReplaceTheMenu() {
        BottomAppBar bar = new BottomAppBar(activity);
        // The bar is measured at 480 wide, because the FAB's end-aligned offset is derived from
        // the bar's width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        // A non-null animator is planted so that clearing it on animation end can be observed.
        Reflection.set(bar, "modeAnimator", ValueAnimator.ofFloat(0, 1));
        new BottomBarAnimationListener(bar).onAnimationEnd(null);
        assertNull(Reflection.get(bar, "modeAnimator"));

        FloatingActionButton fab = new FloatingActionButton(activity);
        // In END mode, hiding moves the FAB to a positive x offset. CENTER mode brings it back to
        // 0, and onHidden also leaves the FAB shown or about to be shown.
        new BottomBarFabListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).onHidden(fab);
        assertTrue(fab.getTranslationX() > 0);
        new BottomBarFabListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER).onHidden(fab);
        assertEquals(0, fab.getTranslationX(), 0);
        assertTrue(fab.isOrWillBeShown());

        ActionMenuView menuView = new ActionMenuView(activity);
        menuView.setTranslationX(33);
        // The menu resource waits in pendingMenuResId. When the animation ends it is inflated into
        // the bar and the field is reset to 0.
        Reflection.set(bar, "pendingMenuResId", R.menu.main);
        new MenuReplaceListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER, true).onAnimationEnd(null);
        assertNotNull(bar.getMenu().findItem(R.id.device_settings));
        assertEquals(0, Reflection.get(bar, "pendingMenuResId"));

        // Calling onAnimationCancel before onAnimationEnd stops the replacement, so the pending id
        // stays.
        MenuReplaceListener cancelled = new MenuReplaceListener(bar, menuView, 0, true);
        Reflection.set(bar, "pendingMenuResId", R.menu.main);
        cancelled.onAnimationCancel(null);
        cancelled.onAnimationEnd(null);
        assertEquals(R.menu.main, Reflection.get(bar, "pendingMenuResId"));

        // In CENTER mode the task moves the menu view from 33 back to 0.
        new MenuTranslateTask(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER, true).run();
        assertEquals(0, menuView.getTranslationX(), 0);
    }

    @Test
    public void sheetListenersInterpolateTheShapeAndSetTheState() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so at fraction 0.25 its animated value is
        // also 0.25.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        // The behavior has no shape drawable yet, so this update must do nothing and must not
        // fail.
        new SheetSlideListener(behavior).onAnimationUpdate(animator);

        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        Reflection.set(behavior, "materialShapeDrawable", shape);
        // Once a drawable is present, the animated value becomes its interpolation.
        new SheetSlideListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, shape.getInterpolation(), 0.001f);

        // perform returns true and moves the sheet to the requested state.
        assertTrue(new SheetStateClickListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(new View(activity), null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void swipeDismissMovesTheViewToItsSide() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        View view = new View(activity);
        view.layout(0, 0, 200, 50);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
        // Start-to-end in a left-to-right layout pushes the view one full width to the right, to
        // left 200, and fades it to alpha 0.
        assertTrue(new SwipeDismissCallback(behavior).perform(view, null));
        assertEquals(200, view.getLeft());
        assertEquals(0, view.getAlpha(), 0);

        view.layout(0, 0, 200, 50);
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_RTL);
        // With a right-to-left layout the same direction resolves to the other side, so left
        // becomes -200.
        new SwipeDismissCallback(behavior).perform(view, null);
        assertEquals(-200, view.getLeft());

        view.layout(0, 0, 200, 50);
        // End-to-start in a right-to-left layout points right again, so the view goes back to left
        // 200.
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        new SwipeDismissCallback(behavior).perform(view, null);
        assertEquals(200, view.getLeft());
    }

    /** Filter.FilterResults is protected, so a Filter subclass makes and reads them. */
    abstract static class Results extends Filter {
        static Object filter(SuggestionsFilter filter, CharSequence constraint) {
            FilterResults results = filter.performFiltering(constraint);
            // The filter must report count 1 whenever it returns values and 0 when it returns
            // none.
            assertEquals(results.values == null ? 0 : 1, results.count);
            return results.values;
        }

        static void publish(SuggestionsFilter filter, Object values) {
            FilterResults results = new FilterResults();
            results.values = values;
            // The constraint "al" is only passed along. These checks depend only on the values.
            filter.publishResults("al", results);
        }
    }

    @Test
    public void suggestionsFilterPublishesCursorsToTheSearchAdapter() throws Exception {
        SearchView searchView = new SearchView(activity);
        activity.setContentView(searchView);
        // SuggestionsAdapter is not public, so its first constructor is made accessible and called
        // with the activity, the search view, no searchable info and an empty cache.
        Constructor<?> suggestions = Class.forName("androidx.appcompat.widget.SuggestionsAdapter").getConstructors()[0];
        suggestions.setAccessible(true);
        CursorAdapter adapter = (CursorAdapter) suggestions.newInstance(activity, searchView, null, new WeakHashMap<>());
        SuggestionsFilter filter = new SuggestionsFilter(adapter);

        // Without searchable info the search manager has no suggestions.
        assertNull(Results.filter(filter, null));

        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggest_text_1", "suggest_intent_query"});
        cursor.addRow(new Object[]{1, "alarm", "alarm panel"});
        // Publishing a cursor installs it in the adapter. Publishing null results keeps the cursor
        // already there.
        Results.publish(filter, cursor);
        assertSame(cursor, adapter.getCursor());
        Results.publish(filter, null);
        assertSame(cursor, adapter.getCursor());
        cursor.moveToFirst();
        // The string taken from a row is its suggest_intent_query column, "alarm panel", not the
        // display text "alarm".
        assertEquals("alarm panel", filter.convertResultToString(cursor).toString());
    }

    @Test
    public void buttonHelperBuildsAndUpdatesTheBackground() {
        MaterialButton button = new MaterialButton(activity);
        button.setPadding(0, 12, 0, 12);
        ShapeAppearanceModel rounded = ShapeAppearanceModel.builder().setAllCornerSizes(8).build();
        MaterialButtonHelper helper = new MaterialButtonHelper(button, rounded);
        // No shape drawable exists until updateBackground builds one.
        assertNull(helper.getShapeDrawable(false));
        helper.strokeWidth = 2;
        helper.elevation = 3;
        // The background becomes a RippleDrawable, and the stroke width and elevation set on the
        // helper are copied onto its shape drawable.
        helper.updateBackground();
        assertTrue(button.getBackground() instanceof RippleDrawable);
        assertEquals(2, helper.getShapeDrawable(false).getStrokeWidth(), 0);
        assertEquals(3, helper.getShapeDrawable(false).getElevation(), 0);
        assertNotNull(helper.getStrokeShape());

        helper.strokeWidth = 5;
        // updateTint pushes the new stroke width into both drawables returned by getShapeDrawable,
        // whichever flag is passed.
        helper.updateTint();
        assertEquals(5, helper.getShapeDrawable(false).getStrokeWidth(), 0);
        assertEquals(5, helper.getShapeDrawable(true).getStrokeWidth(), 0);

        ShapeAppearanceModel square = ShapeAppearanceModel.builder().build();
        // The same model instance is handed to both the shape drawable and the stroke shape.
        helper.setShapeAppearance(square);
        assertSame(square, helper.getShapeDrawable(false).getShapeAppearanceModel());
        assertSame(square, helper.getStrokeShape().getShapeAppearanceModel());

        helper.insetTop = 6;
        // Starting from padding 12 with insetTop 6, arguments 10 and 4 leave both top and bottom
        // padding at 16. A new helper is not checkable.
        helper.updateInsets(10, 4);
        assertEquals(16, button.getPaddingTop());
        assertEquals(16, button.getPaddingBottom());
        assertFalse(helper.isCheckable);
    }
}
