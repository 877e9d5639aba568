/*
 * Wraps one AMap location client in a process-wide singleton built on the application context.
 * getInstance stores the latest caller's listener and the single-or-continuous choice on that
 * shared instance. startLocation creates the client once, then applies a fresh option and restarts
 * it on each call. Every fix goes to whichever listener is current, so a later getInstance call
 * redirects fixes that an earlier caller started.
 */
package com.jaldarix.plusim.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位，结果交给监听
 */
public class LocationUtil {

    /**
     * Created on the first getInstance and kept for the life of the process; getInstance has no
     * locking.
     */
    private static LocationUtil instance;
    private Context context;
    private AMapLocationClient client;
    private AMapLocationListener listener;
    private boolean continuous;

    /**
     * 单次定位
     */
    public static LocationUtil getInstance(Context context, AMapLocationListener listener) {
        return getInstance(context, listener, false);
    }

    /**
     * @param continuous true 持续定位，false 单次定位
     */
    public static LocationUtil getInstance(Context context, AMapLocationListener listener, boolean continuous) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no Activity.
            instance = new LocationUtil(context.getApplicationContext());
        }
        // Overwritten on every call, even when the instance already existed.
        instance.listener = listener;
        instance.continuous = continuous;
        return instance;
    }

    private LocationUtil(Context context) {
        this.context = context;
    }

    public void startLocation() {
        if (client == null) {
            // 新版定位 SDK 须先告知隐私政策已展示并同意
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            try {
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                // When the client can't be built, the listener still gets one result, a location
                // carrying ERROR_CODE_FAILURE_INIT. client stays null, so the next startLocation
                // tries again.
                AMapLocation loc = new AMapLocation("");
                loc.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
                loc.setErrorInfo("定位初始化失败");
                listener.onLocationChanged(loc);
                return;
            }
            // The forwarding listener reads the field on each fix, so it always reaches the
            // listener set by the latest getInstance.
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    listener.onLocationChanged(aMapLocation);
                }
            });
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // false asks for a single fix; true keeps fixes coming at the 2000 ms interval set next.
        option.setOnceLocation(!continuous);
        option.setInterval(2000);
        client.setLocationOption(option);
        // Stopping first makes a repeated call restart with the new option instead of leaving an
        // earlier session running.
        client.stopLocation();
        client.startLocation();
    }
}
