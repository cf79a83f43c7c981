/*
 * Boots the app through AppHost before anything else, then asks the package manager for this
 * package's launcher intent and builds that activity with Robolectric. The activity's class name
 * comes from the intent's component, so whichever activity the manifest marks as launcher is the
 * one started. After idling the main looper, the decor view is walked for text and drawn into a
 * bitmap of its own size. The screen size is set by the w411dp-h891dp qualifiers.
 */
package com.ixvarex.snap.bingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the app as its launcher entry does, under Robolectric, prints
 * the texts of the visible screen and writes target/start.png. Not a test: surefire runs it only
 * when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.boot();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs the work that setup posted to the main looper, so the texts printed and the
        // picture drawn are those of the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + " (" + context.getApplicationContext().getClass().getSimpleName() + ")");
        printTexts(root);
        // The bitmap takes the decor view's laid-out width and height, so the picture matches the
        // screen the qualifiers configure.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // mkdirs creates target when it is missing; without it, opening target/start.png for
        // writing would fail.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so text inside
        // invisible or gone containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in order and depth first, so texts print in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
