/*
 * Draws a QR code for a string into a Bitmap of the requested size using ZXing.
 */
package com.torrano.doctor.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class ZXingUtils {

    /**
     * @return 黑白二维码图片，内容为空或生成失败时为 null
     */
    public static Bitmap createQRImage(String url, int width, int height) {
        // Empty content or a size that is not positive returns null before the encoder is called.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            // The encoder scales the code to a matrix of exactly width by height cells, one per
            // output pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, with opaque black for set cells and opaque
                    // white for the rest.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride of width matches the row-major layout of the pixel array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
