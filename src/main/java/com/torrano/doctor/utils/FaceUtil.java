package com.torrano.doctor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像、证件照的拍照 / 相册选取与裁剪。
 * 请求码：1 拍照，2 相册，3 裁剪；1、2 的结果交给 dealPic 进入裁剪，3 的结果保存在 imgPath。
 */
public class FaceUtil {

    /**
     * dealPic's switch matches on these codes, so the host must pass the requestCode it received
     * back unchanged.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICTURE = 2;
    private static final int REQUEST_CROP = 3;

    /** 裁剪后图片的路径 */
    public static String imgPath;
    /** 拍照图片的路径 */
    private static String cameraPath;

    /**
     * 打开相册选图，结果请求码 2
     */
    public static void choosePhoto(Activity activity) {
        // setDataAndType is used because Intent.setData and setType each clear the other.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(activity, intent, REQUEST_PICTURE);
    }

    /**
     * 打开相机拍照，照片写到缓存目录，结果请求码 1
     */
    public static void openCamera(Context context, Activity activity) {
        // cameraPath has to be kept, because the camera's result intent cannot be relied on to
        // carry the file location back.
        File file = new File(ImgUtils.getImageDir(), "CAMERA_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startForResult(activity, intent, REQUEST_CAMERA);
    }

    /**
     * 处理 onActivityResult：1、2 去裁剪；3 读出裁剪结果，有 imageView 时显示出来并隐藏 hideView
     */
    public static void dealPic(Context context, Activity activity, ImageView imageView, int requestCode,
                               int resultCode, Intent data, View hideView) {
        // A cancelled or failed result does nothing for every request code, and imgPath keeps the
        // path that cropImage set.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // cameraPath is null if openCamera was not called in this process, for example
                // after the process was recreated.
                if (cameraPath == null) {
                    return;
                }
                File cameraFile = new File(cameraPath);
                if (!cameraFile.exists()) {
                    // 相机没有按 EXTRA_OUTPUT 写文件时，退而使用它返回的缩略图
                    saveReturnedBitmap(data, cameraFile);
                }
                // The file is checked again because saveReturnedBitmap writes nothing when the
                // result has no Bitmap under "data".
                if (cameraFile.exists()) {
                    cropImage(activity, Uri.fromFile(cameraFile));
                }
                break;
            case REQUEST_PICTURE:
                if (data != null && data.getData() != null) {
                    cropImage(activity, data.getData());
                }
                break;
            case REQUEST_CROP:
                // cropImage set imgPath before the crop app was launched, and the crop app was
                // asked to write its output there.
                File cropFile = imgPath == null ? null : new File(imgPath);
                if (cropFile == null || !cropFile.exists() || cropFile.length() == 0) {
                    // 裁剪程序直接返回 Bitmap 的情况
                    if (cropFile == null) {
                        // A new path is made only when imgPath is null; otherwise the empty or
                        // missing file at imgPath is overwritten.
                        cropFile = new File(ImgUtils.getImageDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
                        imgPath = cropFile.getAbsolutePath();
                    }
                    saveReturnedBitmap(data, cropFile);
                }
                // cropFile is not null here; a zero-length file passes exists(), but it then fails
                // to decode and the bitmap null check below catches it.
                if (imageView != null && cropFile.exists()) {
                    // The image is decoded with both sides reduced to 1024 px or less, which
                    // limits memory for large photos.
                    Bitmap bitmap = decodeFile(cropFile.getAbsolutePath(), 1024);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                        if (hideView != null) {
                            hideView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片的文件路径：content:// 地址查出对应文件，普通路径原样返回
     */
    public static String getImagePath(Context context, String path) {
        if (path == null || !path.startsWith("content://")) {
            return path;
        }
        String result = null;
        Cursor cursor = null;
        try {
            // Returns null when the provider has no row or no DATA column, or when the query
            // throws.
            cursor = context.getContentResolver().query(Uri.parse(path),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 压缩图片(如视频首帧)为 jpg 文件
     */
    public static File compressImage(Bitmap bitmap) throws IOException {
        // Delegates to ImgUtils.compressImage, which writes a JPEG of about 100 KB at most into
        // the image cache directory.
        return ImgUtils.compressImage(bitmap);
    }

    private static void cropImage(Activity activity, Uri uri) {
        // imgPath is replaced on every crop, so dealPic only ever reads the output of the most
        // recent crop.
        File out = new File(ImgUtils.getImageDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        imgPath = out.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false, the crop app should write to EXTRA_OUTPUT instead of returning a
        // Bitmap; dealPic still handles a returned Bitmap as a fallback.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startForResult(activity, intent, REQUEST_CROP);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        // 清单里没有 FileProvider，7.0 以上传 file:// 地址前先放开这项检查，启动后恢复
        StrictMode.VmPolicy oldPolicy = null;
        // On API 24 and above, the previous policy is saved here and restored in the finally
        // block, even if the start call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            oldPolicy = StrictMode.getVmPolicy();
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(activity, "没有可以处理图片的应用");
        } finally {
            if (oldPolicy != null) {
                StrictMode.setVmPolicy(oldPolicy);
            }
        }
    }

    /**
     * Writes the Bitmap from the result's "data" extra to the file as a quality-100 JPEG. It
     * silently writes nothing if that extra is missing.
     */
    private static void saveReturnedBitmap(Intent data, File file) {
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        Object value = extras == null ? null : extras.get("data");
        // The instanceof test is also false for null, so a missing extra returns here.
        if (!(value instanceof Bitmap)) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            ((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads only the bounds first, then doubles the sample size until both sides fit within
     * maxSide. For example, 4000x3000 with maxSide 1024 goes through sample sizes 1, 2 and 4, and
     * decodes at about 1000x750. If the bounds cannot be read, outWidth is negative, the loop is
     * skipped, and the second decode returns null.
     */
    private static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
