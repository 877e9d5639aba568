/*
 * Static helpers used across the app: they build full server URLs from relative paths, create
 * cache folders on external storage and validate phone, account and password input with toasts.
 * They also load images through one lazily built BitmapUtils and keep login, network and location
 * state in MyShare and the BaseApplication. Every cache getter starts from getCachePath and
 * returns null when external storage is not mounted. The token lives in MyShare, while USER_LOGIN
 * and USER_INFO live in the application's values.
 */
package com.jaldarix.plusim.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.hy.frame.common.BaseApplication;
import com.hy.frame.util.FileUtil;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 类描述：工具类
 *
 */
public class ComUtil {

    public static final String FILE_CACHE = "PLUSIM";
    public static final String SHARE_LACATION = "LACATION_LATLON";
    public static final String SHARE_PLACE = "LACATION_PLACE";

    public static final int FLAG_RECEIVE_PUSH = 1001;

    /**
     * Query-string templates filled with String.format; for example CODE_PAY with "abc" gives
     * ?pay_code=abc.
     */
    public static final String CODE_INVITATION = "?invitation=%s&type=%s";
    public static final String CODE_PAY = "?pay_code=%s";

    public static final long SLIDER_TIME = 500;

    public static String getString(Context context, int resid) {
        return context.getString(resid);
    }

    public static DbUtils getDb(Context context) {
        return DbUtils.create(context, getString(context, R.string.DB_NAME));
    }

    public static String checkPath(Context context, String imgPath) {
        return checkPath(context, imgPath, 0, 0);
    }

    /**
     * Empty input becomes null, and anything already starting with http is returned unchanged.
     * Otherwise API_HOST is prefixed, with a slash added only when neither side has one. A host
     * ending in / plus "img/a.png" joins directly, while a host without / plus "img/a.png" becomes
     * host/img/a.png.
     */
    public static String checkPath(Context context, String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            path = null;
        } else if (!path.startsWith("http")) {
            StringBuilder sb = new StringBuilder();
            if (width <= 0 || height <= 0 || !path.startsWith("http")) {
                String host = ComUtil.getString(context, R.string.API_HOST);
                sb.append(host);
                if (!host.endsWith("/") && !path.startsWith("/")) {
                    sb.append("/");
                }
                sb.append(path);
            }
            path = sb.toString();
        }
        return path;
    }

    public static String getCachePath() {
        String local_path = null;
        // Returns null rather than a path when external storage is unavailable; otherwise the
        // PLUSIM folder under the storage root is created if missing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            local_path = null;
        } else {
            local_path = Environment.getExternalStorageDirectory().getPath() + File.separator + FILE_CACHE;
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }

    public static String getCacheSize(Context context) {
        String paths = getCachePath();
        // With no mounted storage the size is reported as "0M" without measuring anything.
        if (paths == null) {
            return "0M";
        }
        return FileUtil.getAutoFileOrFilesSize(paths);
    }

    public static void clearCache() {
        FileUtil.delAllFile(getCachePath());
    }

    public static String getCachePathAlbum() {
        String local_path = getCachePath();
        if (local_path == null) {
            local_path = null;
        } else {
            // Each subfolder getter repeats this pattern: append the folder name to the base cache
            // path and create the folder on first use.
            local_path += File.separator + "Album";
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }

    public static String getCachePathCrop() {
        String local_path = getCachePath();
        if (local_path == null) {
            local_path = null;
        } else {
            local_path += File.separator + "CropFile";
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }

    public static String getCachePathAudio() {
        String local_path = getCachePath();
        if (local_path == null) {
            local_path = null;
        } else {
            local_path += File.separator + "AudioFile";
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }
    public static String getCachePathAudioC() {
        String local_path = getCachePath();
        if (local_path == null) {
            local_path = null;
        } else {
            local_path += File.separator + "AudioFileC";
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }

    public static String getCachePathImage() {
        String local_path = getCachePath();
        if (local_path == null) {
            local_path = null;
        } else {
            local_path += File.separator + "Image";
            File imageFile = new File(local_path);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
        return local_path;
    }

    /**
     * 类描述：保存网络链接状态
     */
    public static void setNetStatus(Context context, int status) {
        MyShare.get(context).putInt("NET_STATUS", status);
    }

    /**
     * 类描述：判断是否有网络链接
     */
    public static boolean isNetworkConnected(Context context) {
        // Any stored status of 0 or more counts as connected; -1 or lower means offline.
        return MyShare.get(context).getInt("NET_STATUS") > -1;
    }

    /**
     * 类描述：检测手机号码非空格式
     */
    public static boolean checkPhone(Context context, String phone) {
        // Returns true only for a non-empty number that HyUtil.isMobile accepts; each failure
        // shows its own toast and returns false.
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(context, getString(context, R.string.phone_hint));
        } else if (!HyUtil.isMobile(phone)) {
            MyToast.show(context, getString(context, R.string.phone_format_hint));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 类描述：检测邮箱或者手机号格式
     */
    public static boolean checkUserName(Context context, String phone) {
        // Input passes if HyUtil accepts it as either a mobile number or an email. The empty check
        // comes first, so the format message only appears for non-empty text.
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(context, "账号不能为空");
        } else if (!HyUtil.isMobile(phone) && !HyUtil.isEmail(phone)) {
            MyToast.show(context, "请输入正确的手机号码或邮箱");
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkUserPwd(Context context, String pwd) {
        // Lengths 6 through 16 inclusive pass, so 5 fails and 16 passes; the characters themselves
        // are not checked.
        if (TextUtils.isEmpty(pwd)) {
            MyToast.show(context, "密码不能为空");
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            MyToast.show(context, "密码为6-16位字母或数字");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 类描述：判断是否是中文
     */
    public static boolean checkChinese(String chinese) {
        // Matches one or more characters in the U+4E00 to U+9FA5 range and nothing else, so an
        // empty string, or one that mixes in Latin letters, returns false.
        String regex = "^[\u4e00-\u9fa5]+$";
        return Pattern.matches(regex, chinese);
    }

    /**
     * 类描述：加载普通图片到控件上面
     */
    public static void displayImage(Context context, ImageView view, String url) {
        displayImage(context, view, url, 0, 0);
    }

    /**
     * 类描述：加载普通图片到控件上面，在缓存中设置图片的宽高
     */
    public static void displayImage(Context context, ImageView view, String url, int width, int height) {
        // Ordinary images use img_empty as both the loading and the failed placeholder; heads use
        // def_head.
        display(context, view, url, R.drawable.img_empty, width, height);
    }

    /**
     * 类描述：加载头像图片到控件上面
     */
    public static void displayHead(Context context, ImageView view, String url) {
        displayHead(context, view, url, 0, 0);
    }

    /**
     * 类描述：加载头像图片到控件上面，在缓存中设置图片的宽高
     */
    public static void displayHead(Context context, ImageView view, String url, int width, int height) {
        display(context, view, url, R.mipmap.def_head, width, height);
    }

    /**
     * Shared loader for all display calls, created once with the context of the first call that
     * has a non-empty URL.
     */
    private static BitmapUtils utils;

    public static void display(Context context, ImageView view, String url, int failed, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL skips loading and just shows the placeholder.
            view.setImageResource(failed);
        } else {
            if (utils == null) {
                utils = new BitmapUtils(context, ComUtil.getCachePathImage(), 100, 256);
            }
            // Placeholders are reset on every call because the same loader serves both head and
            // ordinary images, which have different defaults.
            utils.configDefaultLoadingImage(failed);
            utils.configDefaultLoadFailedImage(failed);

            // Relative paths become full server URLs before loading.
            String s = checkPath(context, url, width, height);
            MyLog.i("display", s);
            utils.display(view, s);
        }
    }

    /**
     * 类描述：判断用户是否登录
     */
    public static boolean isNoLogin(Context context) {
        return !isLogin(context);
    }

    public static boolean isLogin(Context context) {
        // Login is decided only by a non-empty USER_TOKEN in MyShare, not by the USER_LOGIN
        // application value.
        return HyUtil.isNoEmpty(MyShare.get(context).getString("USER_TOKEN"));
    }

    /**
     * 类描述：保存用户信息
     */
    public static void login(BaseApplication app, UserInfo obj) {
        if (obj != null) {
            app.putValue("USER_LOGIN", true);
            app.putValue("USER_INFO", obj);
            // A user without a token leaves any earlier stored token in place.
            if (HyUtil.isNoEmpty(obj.getToken())) {
                MyShare.get(app).putString("USER_TOKEN", obj.getToken());
            }
        }
    }

    public static String getUserToken(Context context) {
        return MyShare.get(context.getApplicationContext()).getString("USER_TOKEN");
    }

    public static void loginOut(BaseApplication app) {
        // Clears both the stored token and the application values that login sets.
        MyShare.get(app).putString("USER_TOKEN", null);
        app.putValue("USER_LOGIN", false);
        app.putValue("USER_INFO", null);
    }

    /**
     * 类描述：更新位置信息
     */
    public static void updateLocation(Context context, String latitude, String longitude) {
        // Both coordinates are required and stored as one "lat,lon" string, so "1.5" and "2.5"
        // become "1.5,2.5"; if either is empty, the old value stays.
        if (HyUtil.isNoEmpty(latitude) && HyUtil.isNoEmpty(longitude)) {
            MyShare.get(context).putString(SHARE_LACATION, latitude + "," + longitude);
        }
    }

    public static String getLocation(Context context) {
        return MyShare.get(context).getString(SHARE_LACATION);
    }

    /**
     * 类描述：更新位置信息
     */
    public static void updatePlace(Context context, String place) {
        // An empty place is ignored, keeping the one stored before.
        if (HyUtil.isNoEmpty(place)) {
            MyShare.get(context).putString(SHARE_PLACE, place);
        }
    }

    public static String getPlace(Context context) {
        return MyShare.get(context).getString(SHARE_PLACE);
    }

    /**
     * Treats times as seconds. Values of nine digits or fewer yield an error text, and so does
     * null, since it becomes "null". Longer values are multiplied by 1000 and formatted as year,
     * month and day with a China-locale calendar, the month shifted from 0-based to 1-based.
     */
    public static String getDateStr(Long times) {
        String str = null;
        if (String.valueOf(times).length() <= 9) {
            str = "错误的时间";
        } else {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTimeInMillis(times * 1000);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            str = year + "年" + month + "月" + day + "日";

        }
        return str;
    }
}
