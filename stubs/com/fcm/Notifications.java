// Stand-in for the push-notification (FCM) package's picture download (no push server here): writes the picture the push names as a small placeholder JPEG.
package com.fcm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Notifications {

    private Notifications() {
    }

    /**
     * spsJson is the push's SPS extra, a JSON object whose FileName names the picture; the picture
     * is written to localPath. False when the push names no picture or the file cannot be written.
     */
    public static boolean downloadSPSFile(String localPath, String spsJson) {
        if (localPath == null || spsJson == null)
            return false;
        try {
            if (new JSONObject(spsJson).optString("FileName", "").isEmpty())
                return false;
        } catch (JSONException e) {
            return false;
        }
        Bitmap bmp = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(Color.rgb(70, 90, 120));
        File f = new File(localPath);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
