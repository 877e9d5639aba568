/*
 * Starts the system camera, gallery and crop screens for an Activity and turns their results into
 * file paths for a CameraDealListener. Camera and crop requests write to files named here
 * beforehand and kept in fields. onActivityResult must therefore run on the same instance that
 * started the request, with the Activity forwarding its results to it. Gallery results come back
 * as a content address and are copied into a new cache file first.
 */
package com.jaldarix.plusim.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪；结果在 onActivityResult 中交给 CameraDealListener，其他请求码不处理
 */
public class CameraUtil {

    /**
     * Three distinct codes let one onActivityResult tell the flows apart; codes from other
     * requests match no case.
     */
    private static final int REQUEST_CAMERA = 0x0C01;
    private static final int REQUEST_PICK = 0x0C02;
    private static final int REQUEST_CROP = 0x0C03;

    private Activity act;
    private CameraDealListener listener;
    /**
     * Set by onDlgCameraClick and read by the camera result and the Uri-less cropImageUri; null
     * until a photo has been requested.
     */
    private File photoFile;
    /**
     * Set by every crop request and read when the crop result arrives.
     */
    private File cropFile;

    public CameraUtil(Activity act, CameraDealListener listener) {
        this.act = act;
        this.listener = listener;
    }

    /**
     * 拍照
     */
    public void onDlgCameraClick() {
        photoFile = newFile(ComUtil.getCachePathAlbum());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the full image to photoFile, so the path is
        // known before the result comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        act.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 相册
     */
    public void onDlgPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        act.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 裁剪刚拍的照片
     */
    public void cropImageUri(int aspectX, int aspectY, int outputSize) {
        cropImageUri(Uri.fromFile(photoFile), aspectX, aspectY, outputSize);
    }

    public void cropImageUri(Uri uri, int aspectX, int aspectY, int outputSize) {
        cropFile = newFile(ComUtil.getCachePathCrop());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // Width and height both take outputSize, so the output is square in pixels; aspect 1:1
        // with 300 gives a 300x300 image.
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT the crop is written to cropFile instead of
        // coming back as a bitmap, which is why the crop result reads the path and ignores the
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        act.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed requests of every kind end here without a listener call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The result intent isn't read; the photo is wherever photoFile points.
                listener.onCameraTakeSuccess(photoFile.getPath());
                break;
            case REQUEST_PICK:
                if (data != null && data.getData() != null) {
                    // 相册返回 content:// 地址，复制成文件后再交出路径
                    File file = newFile(ComUtil.getCachePathAlbum());
                    // A failed copy reports nothing to the listener.
                    if (copy(data.getData(), file)) {
                        listener.onCameraPickSuccess(file.getPath());
                    }
                }
                break;
            case REQUEST_CROP:
                listener.onCameraCutSuccess(cropFile.getPath());
                break;
        }
    }

    /**
     * 无外部存储时放在应用缓存目录
     */
    private File newFile(String dir) {
        if (dir == null) {
            dir = act.getCacheDir().getPath();
        }
        // Each call names a new file after the current time in milliseconds plus .jpg; the file is
        // created only when something writes to it.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    private boolean copy(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        // A source that can't be opened throws FileNotFoundException, an IOException, and ends in
        // return false.
        try {
            in = act.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Close errors are swallowed, so they never change the result already chosen.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }

    public interface CameraDealListener {
        void onCameraTakeSuccess(String path);

        void onCameraPickSuccess(String path);

        void onCameraCutSuccess(String path);
    }
}
