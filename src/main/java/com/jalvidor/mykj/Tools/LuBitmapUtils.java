package com.jalvidor.mykj.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LuBitmapUtils {

    /**
     * Decodes the picture file at filePath. Returns null when the file is missing or is no picture.
     */
    public static Bitmap getBitmapPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }
}
