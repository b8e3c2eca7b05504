package com.jalvidor.mykj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvidor.mykj.Activity.SplashActivity;
import com.jalvidor.mykj.Tools.LuDefaultSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloudserver.CloudServer;

/**
 * The start command's host (README: "Start the app"): starts the cloud server replacement on a free local port,
 * points the app at it, then starts the app as Android does (the Application, then the launcher SplashActivity),
 * runs its main looper, prints each screen that comes to the front with the texts it shows, and writes a PNG of
 * the last screen to target/screenshots/start.png. Left out of the ordinary test run (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        CloudServer server = new CloudServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LuDefaultSetting.setServerOverride(app, server.getBaseUrl());
            System.out.println("cloud server replacement at " + server.getBaseUrl());

            Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(front);
            for (int step = 0; step < 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) break;
                if (next.getComponent() == null) {
                    System.out.println("system asked: " + next.getAction());
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(cls, next).setup().get();
                print(front);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog in front: " + texts(dialog.getWindow().getDecorView()));
            }
            screenshot(front, dialog != null && dialog.isShowing() ? dialog : null);
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void screenshot(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            canvas.drawARGB(0x80, 0, 0, 0);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen written to " + file.getAbsolutePath());
    }
}
