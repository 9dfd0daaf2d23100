/*
 * Static helpers that transform, encode and persist Bitmaps: rounding corners, rotating, scaling,
 * recompressing, converting between Bitmap, byte arrays, Base64 and Drawable, saving and loading
 * files, and drawing a tiled diagonal text watermark. The encrypted file helpers chain through
 * bitmapToByteArray: saving PNG-encodes the bitmap and writes it through a CipherOutputStream, and
 * reading wraps the file in a CipherInputStream whose cipher comes from the same default
 * CipherUtil builder. rotateBitmap and compressBitmapToFormat recycle their input, and
 * saveBitmapToFileWithCipher does so on request, so callers must use only the returned bitmap
 * afterwards. File and cipher failures are printed and turned into null or a silent return rather
 * than thrown.
 */
package com.evdazo.comlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * Bitmap工具类
 */
public class BitmapUtil {
    /**
     * 获取圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float x_axis_radius, float y_axis_radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded rectangle can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        if (output != null) {
            Canvas canvas = new Canvas(output);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            // Color 0 clears the new bitmap to fully transparent before the mask is drawn.
            canvas.drawColor(0);
            // Only the opaque alpha of this grey matters: it marks the area that the SRC_IN step
            // keeps.
            paint.setColor(color);
            canvas.drawRoundRect(rectF, x_axis_radius, y_axis_radius, paint);
            // SRC_IN draws the source only where the rounded rectangle already covered pixels, so
            // the corners stay transparent; the mask must be drawn before this mode is set for the
            // clipping to work.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }
        return output;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // createBitmap with a matrix sizes the result to the rotated bounds, so a 100x50 bitmap
        // turned 90 degrees comes back 50x100.
        matrix.setRotate(rotate);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // createBitmap can hand back the same instance when the matrix changes nothing, for
        // example a rotation of 0; recycling is skipped then, and otherwise the source is recycled
        // and must not be used again.
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * 获得图片的宽度和高度
     */
    public static int[] getImageWidthHeight(String filePath) {
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the image header is read: outWidth and outHeight are
            // filled and no pixels are allocated.
            options.inJustDecodeBounds = true;
            // The file is decrypted while it streams, using a cipher from the same default builder
            // that saveBitmapToFileWithCipher encrypts with; a stream that decodes to no image
            // yields {-1, -1} rather than null.
            BitmapFactory.decodeStream(new CipherInputStream(fis, new CipherUtil.Builder().build().getDecryptCipher()), null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // null only when the file is missing or unreadable, or the cipher cannot be built.
        return null;
    }

    /**
     * 转换为白底的RGB_565图片
     */
    public static Bitmap compressBitmapToFormat(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // RGB_565 has no alpha, so the bitmap is erased to white first and transparent source
        // pixels blend onto white instead of ending up black.
        Bitmap tempBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Config.RGB_565);
        tempBmp.eraseColor(Color.WHITE);
        Canvas cv = new Canvas(tempBmp);
        cv.drawBitmap(bitmap, new Rect(0, 0, bmpWidth, bmpHeight), new Rect(0, 0, bmpWidth, bmpHeight), null);
        // The source is recycled here, so only the returned bitmap is usable afterwards.
        bitmap.recycle();
        return tempBmp;
    }

    /**
     * 按比例缩放图片质量
     */
    public static Bitmap compressBitmapToQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encoding as JPEG at quality 0 to 100 and decoding the bytes back gives a bitmap of the
        // same size that carries the lossy JPEG artefacts and has lost its alpha.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        //把压缩后的数据outputStream存放到ByteArrayInputStream中
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(inputStream, null, null);
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap compressBitmapToScale1(Bitmap bitmap, float proportionX, float proportionY) {
        Matrix matrix = new Matrix();
        matrix.postScale(proportionX, proportionY); // 长和宽放大缩小的比例
        // Filtering is on here, unlike compressBitmapToScale2; proportions 0.5 and 0.5 turn a
        // 200x100 bitmap into 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap compressBitmapToScale2(Bitmap bitmap, float proportionX, float proportionY) {
        //缩放图片的尺寸
        float width = proportionX * bitmap.getWidth();
        float height = proportionY * bitmap.getHeight();
        // The cast truncates, so 0.5 x 101 = 50.5 becomes 50; a size that truncates to 0 makes
        // createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
    }

    /**
     * 按尺寸缩放图片
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int width, int height) {
        Bitmap newBitmap = null;
        if (bitmap != null) {
            // With filtering off, scaling samples the nearest pixel, which is faster but blockier;
            // null input gives null.
            newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        return newBitmap;
    }

    /**
     * 字节数组转图片
     */
    public static Bitmap byteArrayToBitmap(byte[] byteArray) {
        Bitmap bitmap = null;
        if (byteArray != null) {
            // decodeByteArray returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return bitmap;
    }

    /**
     * 图片转byte数组
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        byte[] data = null;
        try {
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, ignores the quality value and keeps alpha; these are the bytes
                // that saveBitmapToFileWithCipher encrypts.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                data = baos.toByteArray();
                baos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;

    }

    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque get ARGB_8888 to keep their transparency, opaque ones the
        // smaller RGB_565; an intrinsic size of -1, as a plain ColorDrawable reports, makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
        if (bitmap != null) {
            final Canvas canvas = new Canvas(bitmap);
            // A drawable paints only inside its bounds, so they are set to the full bitmap before
            // drawing.
            drawable.setBounds(0, 0, width, height);
            canvas.drawColor(Color.TRANSPARENT);
            drawable.draw(canvas);
        }
        return bitmap;
    }


    /**
     * 保存Bitmap到指定文件
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String file) {
        if (context == null || bitmap == null || file == null || file.length() <= 0) {
            return;
        }
        try {
            // openFileOutput takes a bare name in the app's private files directory, not a path,
            // and MODE_PRIVATE overwrites an existing file of that name.
            FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从指定文件加载Bitmap
     */
    public static Bitmap loadBitmapFromFile(Context context, String file) {
        Bitmap bitmap = null;
        if (context == null || file == null || file.length() <= 0) {
            return bitmap;
        }
        try {
            // Reads from the same private directory that saveBitmapToFile writes to, so the two
            // round-trip by name; a missing file raises FileNotFoundException, which is caught as
            // an IOException, and null is returned.
            FileInputStream fis = context.openFileInput(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 保存Bitmap到指定文件(加密)
     */
    public static void saveBitmapToFileWithCipher(Bitmap bitmap, String filePath, boolean recycle) {
        if (bitmap == null || filePath == null || filePath.equalsIgnoreCase("")) {
            return;
        }
        try {
            File file = new File(filePath);
            // Parent directories are created first because createNewFile fails when they are
            // missing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // 获取Cipher对象
                CipherOutputStream cos = new CipherOutputStream(fos, new CipherUtil.Builder().build().getEncryptCipher());
                // 将Bitmap对象转化成数组
                byte[] data = BitmapUtil.bitmapToByteArray(bitmap);
                // 输入输出流
                cos.write(data);
                // Closing the cipher stream first writes the final padded block, and it also closes
                // fos, which is closed on a failure too.
                cos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs whether or not the write succeeded, so with recycle set the
            // bitmap is wiped to white and recycled even after a failure.
            if (recycle) {
                bitmap.eraseColor(Color.WHITE);
                bitmap.recycle();
            }
        }

    }


    /**
     * 获取Bitmap(解密)
     */
    public static Bitmap loadBitmapFromFileWithDecrypt(String filePath) {
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses half the memory of ARGB_8888 but drops alpha, which the PNG written by
            // saveBitmapToFileWithCipher may carry.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decrypts while decoding, with a cipher from the same default builder used for
            // saving; an IOException or a failure to build the cipher ends in null.
            return BitmapFactory.decodeStream(new CipherInputStream(fis, new CipherUtil.Builder().build().getDecryptCipher()), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Bitmap转换成Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG drops alpha; NO_WRAP yields a single line without newline characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
    }

    /**
     * Base64转换成Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // DEFAULT decoding accepts input with or without line breaks, so the output of
        // bitmapToBase64 decodes back; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * 获取水印文字的Bitmap
     */
    public static Bitmap getMarkTextBitmap(Context context, String markText, int showWidth, int showHeight, boolean useBg) {
        // useBg selects 18sp text with 25dp gaps, otherwise 30sp text with 100dp gaps, converted
        // to pixels for the current display density.
        float textSize = 0;
        float markMargin = 0;
        if (useBg) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
            markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        } else {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context.getResources().getDisplayMetrics());
            markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        }
        // An alpha of 25 out of 255 leaves the black text about 10% opaque.
        float paintAlpha = 25;
        int degress = -45;
        Bitmap bitmap = null;
        int edgeLenth = 0;
        // edgeLenth is the longer side times the square root of 2; for 1000x600 it is (int)
        // sqrt(2,000,000) = 1414, so the grid spans the bitmap after it is turned by 45 degrees.
        if (showHeight > showWidth) {
            edgeLenth = (int) Math.sqrt((showHeight * showHeight) * 2);
        } else {
            edgeLenth = (int) Math.sqrt((showWidth * showWidth) * 2);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        // The measured text bounds set the grid's steps: textWidth plus margin across and
        // textHeight plus margin down.
        paint.getTextBounds(markText, 0, markText.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();
        try {
            bitmap = Bitmap.createBitmap(showWidth, showHeight, Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            paint.setColor(Color.BLACK);
            paint.setAlpha((int) paintAlpha);
            paint.setDither(true);
            paint.setFilterBitmap(true);

            // The origin moves before the rotation; for 1000x600 with a 100px margin the shift is
            // (1000 - 1414 - 100, 1414 - 1000 + 100) = (-514, 514).
            if (showHeight > showWidth) {
                canvas.translate(showHeight - edgeLenth - markMargin, edgeLenth - showHeight + markMargin);
            } else {
                canvas.translate(showWidth - edgeLenth - markMargin, edgeLenth - showWidth + markMargin);
            }
            canvas.rotate(degress);
            // posX is an int, so the compound += truncates the float step each time; odd rows are
            // shifted by half a text width to give a brick pattern.
            for (int posX = 0; posX <= edgeLenth; posX += textWidth + markMargin) {
                int posY = 0;
                int count = 0;
                while (posY <= edgeLenth) {
                    if (count % 2 == 0) {
                        canvas.drawText(markText, posX, posY, paint);
                    } else {
                        canvas.drawText(markText, posX + textWidth / 2, posY, paint);
                    }
                    posY += textHeight + markMargin;

                    count++;
                }
            }
            canvas.save();


        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a partly drawn bitmap is recycled and null is returned; if
            // createBitmap itself fails, bitmap is still null, so callers must handle null either
            // way.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * 获取水印文字的Bitmap(自己传文字宽高参数)
     */
    public static Bitmap getMarkTextBitmap(Context context, String markText, int showWidth, int showHeight, boolean useBg, int textWidth, int textHeight) {
        // Works like the measuring overload, but the grid steps come from the textWidth and
        // textHeight passed in, and without useBg the text is 20sp instead of 30sp.
        float textSize = 0;
        float markMargin = 0;
        if (useBg) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
            markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        } else {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
            markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        }
        float paintAlpha = 25;
        int degress = -45;
        Bitmap bitmap = null;
        int edgeLenth = 0;
        if (showHeight > showWidth) {
            edgeLenth = (int) Math.sqrt((showHeight * showHeight) * 2);
        } else {
            edgeLenth = (int) Math.sqrt((showWidth * showWidth) * 2);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size only shapes the glyphs here; spacing depends entirely on the passed sizes, so
        // values that do not match the text make copies overlap or spread apart.
        paint.setTextSize(textSize);
        try {
            bitmap = Bitmap.createBitmap(showWidth, showHeight, Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);

            paint.setColor(Color.BLACK);
            paint.setAlpha((int) paintAlpha);
            paint.setDither(true);
            paint.setFilterBitmap(true);

            if (showHeight > showWidth) {
                canvas.translate(showHeight - edgeLenth - markMargin, edgeLenth - showHeight + markMargin);
            } else {
                canvas.translate(showWidth - edgeLenth - markMargin, edgeLenth - showWidth + markMargin);
            }
            canvas.rotate(degress);
            for (int posX = 0; posX <= edgeLenth; posX += textWidth + markMargin) {
                int posY = 0;
                int count = 0;
                while (posY <= edgeLenth) {
                    if (count % 2 == 0) {
                        canvas.drawText(markText, posX, posY, paint);
                    } else {
                        canvas.drawText(markText, posX + textWidth / 2, posY, paint);
                    }
                    posY += textHeight + markMargin;

                    count++;
                }
            }
            canvas.save();


        } catch (OutOfMemoryError e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * 绘制水印
     */
    public static void drawWaterMark(Canvas canvas, Context context, String markText, int showWidth, int showHeight) {
        // Null or empty text returns at once and leaves the canvas untouched.
        if (TextUtils.isEmpty(markText)) {
            return;
        }

        // Unlike getMarkTextBitmap, the size is fixed at 20sp with 100dp gaps, with no background
        // variant.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        float markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        //水平从左到右绘制，垂直从上往下绘制
        float paintAlpha = 25;
        int degress = -45;
        int edgeLenth = 0;
        if (showWidth > showHeight) {
            edgeLenth = (int) Math.sqrt((showWidth * showWidth) * 2);
        } else {
            edgeLenth = (int) Math.sqrt((showHeight * showHeight) * 2);
        }
        // drawColor blends with SRC_OVER by default, so transparent leaves the existing canvas
        // content unchanged.
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(markText, 0, markText.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();

        paint.setColor(Color.BLACK);
        paint.setAlpha((int) paintAlpha);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The shift here is half the diagonal plus the margin, not the side-based offset of
        // getMarkTextBitmap; a 1414 diagonal with a 100px margin gives (-807, 807).
        canvas.translate(-edgeLenth / 2.0f - markMargin, edgeLenth / 2.0f + markMargin);//绕中心点位移
        canvas.rotate(degress);//水印绘制旋转角度
        for (int posX = 0; posX <= edgeLenth; posX += textWidth + markMargin) {
            int posY = 0;
            int count = 0;
            while (posY <= edgeLenth) {
                if (count % 2 == 0) {
                    canvas.drawText(markText, posX, posY, paint);

                } else {//交叉出现(类似砖块效果)
                    canvas.drawText(markText, posX + textWidth / 2.0f, posY, paint);
                }
                posY += textHeight + markMargin;
                count++;
            }
        }
        // The caller's canvas keeps the translation and rotation applied here, and this save
        // pushes that state, so a caller that needs its original matrix must save beforehand and
        // call restoreToCount with its own count afterwards.
        canvas.save();
    }


    /**
     * 绘制水印(自己传宽高参数)
     */
    public static void drawWaterMark(Canvas canvas, Context context, String markText, int showWidth, int showHeight, int textWidth, int textHeight) {
        // Same drawing as the measuring overload, but the grid steps use the caller's textWidth
        // and textHeight instead of measured bounds.
        if (TextUtils.isEmpty(markText)) {
            return;
        }

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        float markMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        //水平从左到右绘制，垂直从上往下绘制
        float paintAlpha = 25;
        int degress = -45;
        int edgeLenth = 0;
        if (showWidth > showHeight) {
            edgeLenth = (int) Math.sqrt((showWidth * showWidth) * 2);
        } else {
            edgeLenth = (int) Math.sqrt((showHeight * showHeight) * 2);
        }
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size affects only the glyphs; spacing comes entirely from the passed text sizes
        // and the 100dp margin.
        paint.setTextSize(textSize);

        paint.setColor(Color.BLACK);
        paint.setAlpha((int) paintAlpha);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        canvas.translate(-edgeLenth / 2.0f - markMargin, edgeLenth / 2.0f + markMargin);//绕中心点位移
        canvas.rotate(degress);//水印绘制旋转角度
        for (int posX = 0; posX <= edgeLenth; posX += textWidth + markMargin) {
            int posY = 0;
            int count = 0;
            while (posY <= edgeLenth) {
                if (count % 2 == 0) {
                    canvas.drawText(markText, posX, posY, paint);

                } else {//交叉出现(类似砖块效果)
                    canvas.drawText(markText, posX + textWidth / 2.0f, posY, paint);
                }
                posY += textHeight + markMargin;
                count++;
            }
        }
        canvas.save();
    }

}
