/** Stand-in for the NIM UIKit: scales pictures down for sending and makes thumbnails. */
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtil {
    /** Longest side of a picture sent. */
    private static final int MAX_SIDE = 1280;
    /** Longest side of a thumbnail. */
    private static final int THUMB_SIDE = 270;

    /**
     * A copy no larger than 1280 px a side, in the kit's image folder, named by the MD5 of the
     * original's bytes (so the same picture is scaled once).
     *
     * @param mimeType "image/png" keeps PNG, anything else gives JPEG
     * @return the copy, or null if the file can't be read as a picture
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        if (imageFile == null || !imageFile.isFile()) {
            return null;
        }
        String md5 = md5(imageFile);
        if (md5 == null) {
            return null;
        }
        boolean png = "image/png".equals(mimeType);
        File out = new File(StorageUtil.getWritePath(md5 + (png ? ".png" : ".jpg"), StorageType.TYPE_IMAGE));
        if (out.isFile() && out.length() > 0) {
            return out;
        }
        Bitmap bitmap = decodeScaled(imageFile.getPath(), MAX_SIDE);
        return bitmap != null && save(bitmap, out, png) ? out : null;
    }

    /**
     * A thumbnail (at most 270 px a side) of the picture, in the kit's thumb folder, under the
     * same name.
     *
     * @return the thumbnail, or null if the file can't be read as a picture
     */
    public static File makeThumbnail(Context context, File imageFile) {
        if (imageFile == null || !imageFile.isFile()) {
            return null;
        }
        File thumb = new File(StorageUtil.getWritePath(imageFile.getName(), StorageType.TYPE_THUMB_IMAGE));
        Bitmap bitmap = decodeScaled(imageFile.getPath(), THUMB_SIDE);
        return bitmap != null && save(bitmap, thumb, false) ? thumb : null;
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > maxSide || height > maxSide) {
            float scale = (float) maxSide / Math.max(width, height);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return bitmap;
    }

    private static boolean save(Bitmap bitmap, File file, boolean png) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
