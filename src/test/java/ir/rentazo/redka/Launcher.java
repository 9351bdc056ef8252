/*
 * Renders one activity, and every activity it starts, to PNG images under native graphics.
 * launch() builds the chosen activity, opens its drawer when the layout has one and saves it. It
 * then drains the started intents, building and saving each explicit one. save() runs pending
 * main-thread work, then draws the decor view at a fixed 480 by 800 size.
 */
package ir.rentazo.redka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Robolectric starts the activity named by -Dactivity (MainActivity
 * by default) and the one it launches, and saves each screen as target/NAME.png.
 * Run: mvn -q test -Dtest=Launcher [-Dactivity=StartupActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // asSubclass makes a name that resolves to a class that is not an Activity fail with
        // ClassCastException before anything is built.
        Class<? extends Activity> type = Class.forName("ir.rentazo.redka." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            // Passing false opens the drawer without animation, so it is fully open in the saved
            // image.
            drawer.openDrawer(GravityCompat.START, false);
        }
        save(activity, name);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // An intent without a component names no class to build, so it is skipped.
            if (next.getComponent() == null) {
                continue;
            }
            // The launched activity is built with its intent, so it sees the extras it was started
            // with.
            Activity launched = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            save(launched, launched.getClass().getSimpleName());
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View view = activity.getWindow().getDecorView();
        // Measuring and laying out at an exact 480 by 800 gives the view a size without a real
        // window, and the bitmap has the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
