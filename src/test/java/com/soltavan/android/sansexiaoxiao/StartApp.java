/*
 * Launches the app from its manifest launcher the way a user would and records what appears, for
 * running by hand rather than as a check. The splash activity is built first; if a dialog opened,
 * it is captured and agreed to, then the activity the splash starts is built from its intent.
 * show() lays out views that were never laid out, prints the visible texts and writes a PNG per
 * screen under target. The native graphics mode makes the drawn bitmaps hold real pixels.
 */
package com.soltavan.android.sansexiaoxiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.server.XSServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher in
 * Robolectric with the SDK's server stand-in, agrees to the privacy dialog, and prints and draws
 * each screen to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This reads the stub settings file directly, with no values replaced; stop() in the
        // finally block shuts the server down even when a step fails.
        XSServer server = TestSupport.startServer(new File("stubs/xsserver-settings.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View screen = splash.getWindow().getDecorView();
            // A dialog shows only when consent is still needed, so on a run that already has it,
            // the privacy screenshot is skipped.
            if (dialog != null) {
                show("start-1-privacy", dialog.getWindow().getDecorView(), screen.getWidth(), screen.getHeight());
                dialog.findViewById(R.id.privacy_agree).performClick();
            }
            // The result is not checked: if the splash never finishes, getNextStartedActivity
            // below may return null and the run fails there.
            TestSupport.waitFor(splash::isFinishing, 10000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The condition is always false, so this just turns the main looper for about a second
            // of real time, letting the main screen load before it is drawn.
            TestSupport.waitFor(() -> false, 1000);
            show("start-2-main", main.getWindow().getDecorView(), screen.getWidth(), screen.getHeight());
        } finally {
            server.stop();
        }
    }

    private static void show(String name, View view, int width, int height) throws Exception {
        // A dialog's window may not be laid out yet, with a width of 0; it is then sized to the
        // screen width and at most the screen height.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        System.out.println("== " + name);
        print(view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + png);
    }

    /**
     * Walks the tree depth first, so texts print in the order their views appear in the layout.
     */
    private static void print(View view) {
        // Only what is on the screen: not the pager's other pages.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
