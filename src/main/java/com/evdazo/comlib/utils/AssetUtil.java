/*
 * Reads files bundled in the app's assets through the context's AssetManager, decoding one as a
 * Bitmap or reading it as UTF-8 text. Each method opens its own stream in try-with-resources, so
 * the stream closes even on failure, and an IOException is printed and turned into a null image or
 * an empty string.
 */
package com.evdazo.comlib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 资源文件工具类
 */
public class AssetUtil {

    /**
     * 获取图片
     */
    public static Bitmap getBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(fileName)) {
            // decodeStream returns null when the asset opens but is not a decodable image, so null
            // covers both that case and a missing file.
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取文字
     */
    public static String getText(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        String text = "";
        try (InputStream is = assetManager.open(fileName)) {
            // The buffer is sized from available() and filled by a single read before the bytes
            // are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            text = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }


}
