package com.soltevex.photoeditor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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

    /**
     * Plays the DownloadManager's part for every request not yet finished: fetches its address,
     * writes the file where the request points, marks it successful and sends
     * ACTION_DOWNLOAD_COMPLETE. Returns how many it finished.
     */
    public static int completeDownloads(Context context) throws IOException {
        return finishDownloads(context, DownloadManager.STATUS_SUCCESSFUL);
    }

    /**
     * Marks every request not yet finished failed and sends ACTION_DOWNLOAD_COMPLETE for it.
     */
    public static int failDownloads(Context context) throws IOException {
        return finishDownloads(context, DownloadManager.STATUS_FAILED);
    }

    private static int finishDownloads(Context context, int status) throws IOException {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        int finished = 0;
        Cursor all = manager.query(new DownloadManager.Query());
        while (all.moveToNext()) {
            long id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL || request.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            request.setStatus(status);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            finished++;
        }
        all.close();
        idle(100);
        return finished;
    }

    /**
     * DownloadManager.Request as the platform treats this app, which targets API 28 (legacy
     * external storage): setDestinationInExternalPublicDir takes any folder dirType under
     * external storage (Environment.getExternalStorageDirectory()/dirType). Robolectric's own
     * shadow allows only the standard folders, the rule for apps that target API 29 and later,
     * and resolves an absolute dirType from the file system root. A test class that downloads
     * names it in @Config(shadows = ...).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    public static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * A theme image file's text as the content server writes it: the content_text marker, then
     * the image as Base64 PNG.
     */
    public static String themeImage(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return RuntimeEnvironment.getApplication().getString(R.string.content_text) + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    public static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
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
