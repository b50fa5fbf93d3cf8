/*
 * main picks a graphics mode, starts the backend and runs the nested App test through JUnitCore,
 * which builds the Robolectric environment outside a normal test run. Failures are printed with
 * their traces and become exit status 1.
 */
package com.evderio.sonatasafety;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here. This does the host's part and no more: it starts
 * the backend stand-in, builds the launcher activity from the manifest's MAIN/LAUNCHER intent,
 * grants the permissions the user would grant at the prompt, reports location on, lets the splash
 * time out, follows the activity it starts and shows that screen (class, visible texts and, where
 * Robolectric's native graphics render, a PNG under target/).
 * Run: mvn -B test-compile exec:exec@start
 */
public class Start {

    public static void main(String[] args) throws Exception {
        String arch = System.getProperty("os.arch");
        // Native graphics are chosen only on 64-bit x86 hosts; any other architecture uses legacy
        // mode, and the picture is then skipped.
        boolean nativeGraphics = arch.equals("amd64") || arch.equals("x86_64");
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        // Started before JUnit runs, so it is already up when the app calls it.
        backend.BackendServer.start();
        // Running App through JUnitCore lets RobolectricTestRunner load the manifest and resources
        // and set up the Android classes.
        Result result = JUnitCore.runClasses(App.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status is 0 only when the start test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

            // Limited to this package and resolved from the manifest. The class name is then set
            // so the activity gets the same intent as a launcher tap.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup();
            Activity splash = controller.get();

            // The permission prompt: the user grants all, the screen pauses under it and resumes.
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // Null when the splash asked for nothing.
            if (asked != null) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // One result per requested permission, all granted.
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                // The prompt covers the screen, so it pauses and then resumes.
                controller.pause().resume();
            }
            // 1300 ms lets the splash's delayed routing fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Runs anything the new screen posted before its views are read.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            if (System.getProperty("robolectric.graphicsMode").equals("NATIVE")) {
                // The picture takes the decor view's laid-out size. PNG is lossless, so the
                // quality argument has no effect.
                Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(picture));
                // The start.picture system property overrides the output path.
                File png = new File(System.getProperty("start.picture", "target/start.png"));
                // try-with-resources closes the stream even if compress throws.
                try (FileOutputStream out = new FileOutputStream(png)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: " + png.getAbsolutePath());
            }
        }

        /**
         * Depth-first walk: a view that is not VISIBLE is skipped with its whole subtree. Any
         * TextView subclass with text is printed, so buttons and edit fields show too.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
