/*
 * Shows the device's current position on an AMap map view with a custom marker. The activity
 * forwards each lifecycle step to the MapView, as that view requires. initView finds the map and
 * sets plain vector mode with traffic off. initData starts LocationUtil with this activity as its
 * listener. Each fix reaches onLocationChanged: a fix with error code 0 moves the camera to zoom
 * 15, tilt 30, bearing 0 and places the marker there, while any other code shows the SDK's error
 * text as a toast.
 */
package com.jaldarix.plusim.ui.other;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.LocationUtil;
import com.hy.frame.util.MyToast;

/**
 * 高德地图定位
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener
{
	private MapView mapView;
	private AMap aMap;
	private Marker locMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mapView is only assigned in initView, so it must already have run inside super.onCreate
		// or this call throws.
		mapView.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public int initLayoutId()
	{
		return R.layout.act_location;
	}

	@Override
	public void initView()
	{
		initHeaderBack(R.string.app_name, 0);
		setTitle("当前定位");
		mapView = getView(R.id.location_mapView);
		aMap = mapView.getMap();
		aMap.setTrafficEnabled(false); // 不显示实时路况
		aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	@Override
	public void initData()
	{
		// The application context is passed rather than the activity; fixes come back through
		// onLocationChanged on this activity.
		LocationUtil.getInstance(getApplicationContext(), this, true).startLocation();
	}

	@Override
	public void requestData()
	{
	}

	@Override
	public void updateUI()
	{
	}

	@Override
	public void onViewClick(View v)
	{
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation)
	{
		// In AMap an error code of 0 means a valid fix; anything else carries a message in
		// getErrorInfo.
		if (aMapLocation.getErrorCode() == 0)
		{
			if (mapView != null)
			{
				showCurLocation(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
			}
		}
		else
		{
			MyToast.show(context, aMapLocation.getErrorInfo());
		}
	}

	/**
	 * 显示当前定位状态及位置
	 */
	private void showCurLocation(LatLng latlng)
	{
		// 移动地图
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
		// 更改位置
		if (locMarker == null)
		{
			// 创建标记属性
			MarkerOptions options = new MarkerOptions();
			// An anchor of (0.5, 0.5) centres the icon on the coordinate instead of pinning its
			// bottom edge there.
			options.anchor(0.5f, 0.5f);
			options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_location_cur));
			locMarker = aMap.addMarker(options);
		}
		// The marker is created once and only moved on later fixes, so repeated updates never add
		// more markers.
		locMarker.setPosition(latlng);
		// A high z-index keeps the location marker drawn above other overlays.
		locMarker.setZIndex(999);
		locMarker.showInfoWindow();// 弹出窗体
	}
}
