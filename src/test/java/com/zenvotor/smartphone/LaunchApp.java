/*
 * Runs the app's launcher screen under Robolectric as a standalone program. main runs the nested
 * JUnit class through JUnitCore. The test resolves the launcher activity from the package manager,
 * starts it and follows up to five activities started in a chain. It then prints the final
 * screen's visible view tree and saves the screen as a PNG. The exit status is 0 only when the
 * test passed.
 */
package com.zenvotor.smartphone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher under Robolectric, as a user's tap on the icon does: prints the activity that
 * shows and its visible texts, and writes the screen to target/launcher.png. Run with
 * {@code mvn -B -q test-compile exec:exec@launch}.
 */
public class LaunchApp {

    public static void main(String[] args) {
        // Request.aClass runs LauncherRun's test under the runner the class names, here
        // RobolectricTestRunner.
        Result result = new JUnitCore().run(Request.aClass(LauncherRun.class));
        for (Failure failure : result.getFailures()) {
            // JUnitCore.run prints nothing by itself, so each failure's trace is printed here.
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes drawing into a Canvas produce real pixels, which the saved screen
     * needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class LauncherRun {

        @Test
        public void launch() throws Exception {
            // Action, category and package together find the activity the manifest marks as
            // launcher, without naming it in code.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            System.out.println("launcher: " + info.activityInfo.name);
            main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            // setup runs the lifecycle through resume; visible attaches the window so the decor
            // view is laid out and can be drawn.
            Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();
            // Runs tasks the activity has already posted to the main looper, which may start the
            // next screen.
            ShadowLooper.idleMainLooper();
            // The launcher activity may hand on to another screen: follow the started activities.
            for (int hop = 0; hop < 5; hop++) {
                // Takes the oldest intent started from this activity, or null when there is none.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                // An intent without a component names no class to build, so following stops there
                // as it does after five hops.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                System.out.println("started: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(nextCls, next).setup().visible().get();
                ShadowLooper.idleMainLooper();
            }
            System.out.println("showing: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            print(root, 0);
            // Clamped to at least 1 because createBitmap throws on a zero width or height, as an
            // unlaid-out view has.
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launcher.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath() + " (" + w + "x" + h + ")");
        }

        /**
         * Prints depth-first with two spaces per level, for example `  TextView #title "Hello"`. A
         * hidden view and its whole subtree are skipped.
         */
        private static void print(View view, int depth) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (Exception ignored) {
                    // an id made at run time has no entry name
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
