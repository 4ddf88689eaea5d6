package com.soltevex.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the tests: starts activities from their intents, lets time pass on
 * the main looper, and follows each activity an activity starts.
 */
public class AppRunner {

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(200);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /**
     * Lets ms pass on the main looper, so that posted and delayed work runs; background work of
     * AsyncTasks and network responses get real time to arrive in.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that activity started, as the system would; null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Follows the chain of started activities from activity until one starts no other within
     * waitMs, and returns that one. Each step goes on as soon as the next activity is started.
     */
    public static Activity follow(Activity activity, long waitMs) throws ClassNotFoundException {
        while (true) {
            Activity next = null;
            for (long t = 0; t < waitMs && next == null; t += 200) {
                idle(200);
                next = next(activity);
            }
            if (next == null) {
                return activity;
            }
            activity = next;
        }
    }

    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
