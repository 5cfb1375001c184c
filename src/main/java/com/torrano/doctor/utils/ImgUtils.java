/*
 * Turns a Bitmap into a JPEG file of about 100 KB at most in an app cache subdirectory. It
 * flattens transparency onto white and lowers the JPEG quality step by step until the size fits.
 * getImageDir is package-private and is shared with FaceUtil, which writes its camera and crop
 * files there as well.
 */
package com.torrano.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torrano.doctor.MyTinkerApplicationLike;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImgUtils {

    /** 压缩后的目标大小 */
    private static final int MAX_SIZE = 100 * 1024;

    /**
     * 把图片压成不超过约 100KB 的 jpg 文件，透明部分填成白色(签名图)
     *
     * @return 缓存目录里的新文件；写入失败时删掉它并抛出 IOException
     */
    public static File compressImage(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        Bitmap source = bitmap;
        // JPEG has no alpha channel, so the image is first drawn over a white canvas; the caller's
        // bitmap is left as it is.
        if (bitmap.hasAlpha()) {
            source = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality goes 100, 90, 80 and so on, but never below 10, so a very large image can still
        // end up over the limit. For example, if quality 90 gives 150 KB and 80 gives 90 KB, the
        // loop stops at 80.
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted before the exception is rethrown to the caller.
            file.delete();
            throw e;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 存放图片的缓存目录
     */
    static File getImageDir() {
        // Falls back from the external cache, to the internal cache, to the JVM temp directory
        // when there is no context. The "images" folder is created when it is first needed.
        Context context = MyTinkerApplicationLike.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        File imageDir = new File(dir, "images");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }
}
