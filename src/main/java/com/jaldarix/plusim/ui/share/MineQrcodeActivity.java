/*
 * Shows the logged-in user's invitation link as a QR code. initData builds the text from API_HOST
 * and the invitation format, encodes it with ZXing into a square bit matrix, copies the matrix
 * into a black-and-white bitmap and shows it. Without a login it shows a toast and closes.
 */
package com.jaldarix.plusim.ui.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.util.MyToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码: the logged-in user's invitation (ComUtil.CODE_INVITATION after API_HOST) as a QR code.
 */
public class MineQrcodeActivity extends BaseActivity {
    private ImageView imgQrcode;

    @Override
    public int initLayoutId() {
        return R.layout.act_mine_qrcode;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.mine_qrcode, 0);
        imgQrcode = getView(R.id.mine_qrcode_imgQrcode);
    }

    @Override
    public void initData() {
        UserInfo user = getUserInfo();
        // Both checks guard the line below, which dereferences user; a login flag alone doesn't
        // ensure a stored user.
        if (isNoLogin() || user == null) {
            MyToast.show(context, "请先登录");
            finish();
            return;
        }
        // This is the format QrcodeActivity matches, so scanning this code opens RegistActivity
        // with the invitation, the first of the two values, as C_FLAG.
        String content = getString(R.string.API_HOST) + String.format(ComUtil.CODE_INVITATION, user.getInvitation(), user.getType());
        // Two thirds of the screen width, used for both sides; a 1080 px wide screen gives 720.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone, leaving more of the square for the code
        // itself.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major order, matching createBitmap with stride size. With size 720, module (x 3,
            // y 2) lands at 2*720+3 = 1443.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imgQrcode.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On an encoding failure the image stays empty and only the message is shown.
            MyToast.show(context, e.getMessage());
        }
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
}
