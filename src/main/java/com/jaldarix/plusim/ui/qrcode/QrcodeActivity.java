/*
 * Scans QR codes from the camera preview shown in a SurfaceView. The camera exists only between
 * surfaceCreated and surfaceDestroyed. Frames are requested one at a time with a one-shot preview
 * callback, and the next request is made only after the current frame has been handled. decode
 * reads the frame's text and matches it against the pay and invitation formats. On a match it
 * opens the matching screen and finishes; otherwise it shows a toast, and onPreviewFrame resumes
 * after a pause.
 */
package com.jaldarix.plusim.ui.qrcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.user.RegistActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.util.MyToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫: decodes camera preview frames with ZXing. A pay code (ComUtil.CODE_PAY) opens
 * PayActivity, an invitation (ComUtil.CODE_INVITATION) opens RegistActivity, both with the code
 * under C_FLAG.
 */
public class QrcodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Non-null only while the surface exists and opening succeeded. releaseCamera resets it, and
     * the delayed retry checks it.
     */
    private Camera camera;
    private SurfaceView svPreview;

    @Override
    public int initLayoutId() {
        return R.layout.act_qrcode;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.qrcode_scan, 0);
        svPreview = getView(R.id.qrcode_svPreview);
        // The camera is opened from the surface callbacks, not in initData, because
        // setPreviewDisplay needs the holder, which is ready only once the surface is created.
        svPreview.getHolder().addCallback(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() gives null on a device without a back-facing camera. The next line
            // then throws a NullPointerException, which lands in the same catch as a camera that
            // is busy or fails to open.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            MyToast.show(context, getString(R.string.qrcode_no_camera));
            // Needed when open succeeded but setPreviewDisplay failed; when open itself failed,
            // camera is still null and this does nothing.
            releaseCamera();
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        // Continuous-picture focus is set only where the device lists it; otherwise the camera
        // keeps its default focus mode.
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(params);
        }
        // Rotating the display by 90 affects only what is drawn on screen, not the bytes handed to
        // onPreviewFrame.
        camera.setDisplayOrientation(90);
        camera.startPreview();
        // One-shot rather than continuous: each frame must be asked for again, and that is how
        // onPreviewFrame paces decoding.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no further frame is delivered for a
            // camera about to be released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size is read on every frame; decode needs it to lay the luminance plane over
        // the byte array.
        Camera.Size size = cam.getParameters().getPreviewSize();
        // True from decode covers two outcomes. A recognised code has already called finish, so
        // isFinishing blocks the retry, and only unknown text reaches the delayed request.
        if (!decode(data, size.width, size.height)) {
            // No code in this frame: ask for the very next frame at once.
            cam.setOneShotPreviewCallback(this);
        } else if (!isFinishing()) {
            // An unknown code was read: wait before looking at the next frame.
            svPreview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The surface may have been destroyed during the 2000 ms wait, which releases
                    // the camera; the null check then drops the retry.
                    if (camera != null) {
                        camera.setOneShotPreviewCallback(QrcodeActivity.this);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Decodes one preview frame (Y plane first, as in NV21) and routes its text. Returns false when
     * the frame holds no readable QR code.
     */
    public boolean decode(byte[] data, int width, int height) {
        String text;
        try {
            // The crop spans the whole frame, and the final false means no horizontal flip. Only
            // the first width*height bytes, the Y plane, are read as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // Any ZXing failure (no code found, checksum or format error) is treated like a frame
            // without a code.
            return false;
        }
        // The patterns are rebuilt for every decoded frame. find rather than matches lets text sit
        // before the format, such as the API_HOST prefix that MineQrcodeActivity puts in front of
        // its invitation.
        Matcher pay = Pattern.compile(toRegex(ComUtil.CODE_PAY)).matcher(text);
        Matcher invitation = Pattern.compile(toRegex(ComUtil.CODE_INVITATION)).matcher(text);
        Bundle bundle = new Bundle();
        // Pay is tested first, so text that matches both formats opens PayActivity.
        if (pay.find()) {
            // group(1) is the value in place of the first %s. The invitation format, which
            // MineQrcodeActivity fills with two values, passes on only its first.
            bundle.putString("C_FLAG", pay.group(1));
            startAct(PayActivity.class, bundle);
            finish();
        } else if (invitation.find()) {
            bundle.putString("C_FLAG", invitation.group(1));
            startAct(RegistActivity.class, bundle);
            finish();
        } else {
            MyToast.show(context, getString(R.string.qrcode_unknown));
        }
        // True also for unknown text; that is what makes onPreviewFrame wait instead of retrying
        // at once.
        return true;
    }

    /** "?pay_code=%s" becomes a pattern whose groups are the %s values. */
    private static String toRegex(String format) {
        // Limit -1 keeps trailing empty pieces, so a format ending in %s still gets a group. For
        // example "?pay_code=%s" splits into "?pay_code=" and "", giving
        // \Q?pay_code=\E([^&#]+)\Q\E.
        String[] parts = format.split("%s", -1);
        StringBuilder sb = new StringBuilder(Pattern.quote(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            // Each value runs to the next & or #, so a following parameter or fragment is not
            // swallowed; a value must be at least one character long.
            sb.append("([^&#]+)").append(Pattern.quote(parts[i]));
        }
        return sb.toString();
    }
}
