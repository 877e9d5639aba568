/*
 * Lets the user pick a province, city, district and street from four linked wheels shown in a
 * dialog at the bottom of the screen. The first three levels are read from the local database by
 * parent id, and the street list is fetched over HTTP. Choosing an item at one level reloads the
 * level below it and selects that level's first entry, which cascades down the chain. The selected
 * item at each level is kept in a field. When the confirm button is pressed, the dialog listener
 * can read those fields through the getters or through getArea.
 */
package com.jaldarix.plusim.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.AreaInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.MyWheelView;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;
import com.hy.http.MyHttpClient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.yolanda.nohttp.cache.CacheMode;

import java.util.List;

/**
 * Cascading province / city / district / street picker.
 */
public class AreaDialog extends BaseDialog implements IMyHttpListener{
    
    /**
     * There is one wheel per level. A lower wheel stays invisible until its level has data.
     */
    private MyWheelView wheelProvince;
    private MyWheelView wheelCity;
    private MyWheelView wheelDistrict;
    private MyWheelView wheelStreet;
    private LinearLayout llyLoad;
    
    /**
     * These are the lists the wheels currently show. Province, city and district come from the
     * database, while streets come from the API_APP_TOWN response.
     */
    private List<AreaInfo> provinceDatas;
    private List<AreaInfo> cityDatas;
    private List<AreaInfo> districtDatas;
    private List<AreaInfo> streetDatas;
    
    /**
     * This holds the current choice at each level, where null means nothing is chosen. Every
     * cascade step clears the levels beneath the one being refreshed before it fills them again.
     */
    private AreaInfo province;
    private AreaInfo city;
    private AreaInfo district;
    private AreaInfo street;
    private MyHttpClient client;
    

    /**
     * The client is passed in from outside. initData registers this dialog as its listener and
     * changes its settings.
     */
    public AreaDialog(Context ctx,MyHttpClient client) {
        super(ctx);
        this.client = client;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_area;
    }
    @Override
    protected void initWindow() {
        windowDeploy(-1.0F, -2.0F, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    @Override
    protected void initView() {
        llyLoad = getView(R.id.base_llyLoad);
        wheelProvince = getView(R.id.area_wheelProvince);
        wheelCity = getView(R.id.area_wheelCity);
        wheelDistrict = getView(R.id.area_wheelDistrict);
        wheelStreet = getView(R.id.area_wheelStreet);
        
        wheelProvince.setLineColor(getContext().getResources().getColor(R.color.theme));
        wheelCity.setLineColor(getContext().getResources().getColor(R.color.theme));
        wheelDistrict.setLineColor(getContext().getResources().getColor(R.color.theme));
        wheelStreet.setLineColor(getContext().getResources().getColor(R.color.theme));
        
        setOnClickListener(R.id.area_btnConfirm);
    }
    @Override
    protected void initData() {
        
        // Selecting a province reloads the cities by its id. updateCityUI then resets the city,
        // district and street and picks the first city, which cascades further down.
        wheelProvince.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, Object obj) {
                province = (AreaInfo)obj;
                cityDatas = requestData(province.getId());
                updateCityUI();
            }
        });
        
        wheelCity.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, Object obj) {
                city = (AreaInfo)obj;
                districtDatas = requestData(city.getId());
                updateDistrictUI();
            }
        });
        
        wheelDistrict.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, Object obj) {
                district = (AreaInfo)obj;
                // Changing the district only starts a network request. The street wheel is filled
                // later, in onRequestSuccess.
                requestStreet(district.getId());
            }
        });
        
        wheelStreet.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, Object obj) {
                street = (AreaInfo)obj;
            }
        });
        
        // The listener and cache mode are set before the first street request, which
        // updateDistrictUI can send during the initial load.
        client.setShowDialog(false);
        client.addListener(this);
        client.setCacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        
        // A pid of 0 selects the top-level rows, which are the provinces.
        provinceDatas = requestData(0);
        updateProvinceUI();
    }
    
    /**
     * Returns the rows whose pid matches the given id. On a DbException it logs the error and
     * returns null, and each caller checks the result with isNoEmpty before using it.
     */
    private List<AreaInfo> requestData(int pid){
        List<AreaInfo> datas = null;
        try {
            datas = ComUtil.getDb(getContext()).findAll(Selector.from(AreaInfo.class).where("pid","=",pid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        
        return datas;
    }
    
    private void updateProvinceUI(){
        // The loading view is hidden even if no provinces were found, in which case every lower
        // wheel stays invisible.
        llyLoad.setVisibility(View.GONE);
        wheelCity.setVisibility(View.INVISIBLE);
        wheelDistrict.setVisibility(View.INVISIBLE);
        wheelStreet.setVisibility(View.INVISIBLE);
        
        if(HyUtil.isNoEmpty(provinceDatas)){
            province = provinceDatas.get(0);
            city = null;
            district = null;
            street = null;
            
            wheelProvince.setItems(provinceDatas);
            wheelProvince.setSeletion(0);
            
            cityDatas = requestData(province.getId());
            updateCityUI();
        }
    }
    
    private void updateCityUI(){
        wheelCity.setVisibility(View.INVISIBLE);
        wheelDistrict.setVisibility(View.INVISIBLE);
        wheelStreet.setVisibility(View.INVISIBLE);
        city = null;
        district = null;
        street = null;
        
        // If there are no cities, the city, district and street all stay null and their wheels
        // stay hidden.
        if(HyUtil.isNoEmpty(cityDatas)){
            wheelCity.setVisibility(View.VISIBLE);
            city = cityDatas.get(0);
            
            wheelCity.setItems(cityDatas);
            wheelCity.setSeletion(0);
            
            districtDatas = requestData(city.getId());
            updateDistrictUI();
        }
    }
    
    private void updateDistrictUI(){
        wheelDistrict.setVisibility(View.INVISIBLE);
        wheelStreet.setVisibility(View.INVISIBLE);
        district = null;
        street = null;
        
        // If there are no districts, the district and street stay null and no street request is
        // sent.
        if(HyUtil.isNoEmpty(districtDatas)){
            wheelDistrict.setVisibility(View.VISIBLE);
            district = districtDatas.get(0);
            
            wheelDistrict.setItems(districtDatas);
            wheelDistrict.setSeletion(0);
            
            requestStreet(district.getId());
        }
    }
    
    private void requestStreet(int pid){
        // The old district's street is dropped until the new district's streets arrive.
        street = null;
        wheelStreet.setVisibility(View.INVISIBLE);
        AjaxParams params = new AjaxParams();
        // The district id is sent under the key "city".
        params.put("city",pid);
        client.setCacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        client.post(R.string.API_APP_TOWN, params, AreaInfo.class, true);
    }
    
    private void updateStreetUI(){
        // No hide here: the street wheel was hidden and street cleared before this request was
        // sent.
        if(HyUtil.isNoEmpty(streetDatas)){
            wheelStreet.setVisibility(View.VISIBLE);
            street = streetDatas.get(0);
            
            wheelStreet.setItems(streetDatas);
            wheelStreet.setSeletion(0);
        }
    }
    /**
     * dismiss runs before the switch, so every registered click closes the dialog. Only confirm
     * notifies the listener, which can then read the selections.
     */
    @Override
    protected void onViewClick(View v) {
        dismiss();
        switch (v.getId()) {
        case R.id.area_btnConfirm:
            if(getListener() != null){
                getListener().onDlgConfirm(this);
            }
            break;
        }
    }
    
    
    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
        case R.string.API_APP_TOWN:
            // The response object is cast unchecked to a list of AreaInfo. An empty or null list
            // leaves the street wheel hidden and the street null.
            streetDatas = (List<AreaInfo>)result.getObj();
            updateStreetUI();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
        case R.string.API_APP_TOWN:
            break;
        
        }
    }
    /**
     * Each getter may return null when its level had no data or the street response has not
     * arrived yet.
     */
    public AreaInfo getProvince() {
        return province;
    }
    public AreaInfo getCity() {
        return city;
    }
    public AreaInfo getDistrict() {
        return district;
    }
    public AreaInfo getStreet() {
        return street;
    }

    /**
     * Joins the names of the non-null levels with no separator. For example, province "A", city
     * "B" and district "C" with no street give "ABC". It returns null when no province is
     * selected.
     */
    public String getArea() {
        String area = null;
        if(province != null){
            StringBuilder sb = new StringBuilder();
            sb.append(province.getName());
            if(city != null){
                sb.append(city.getName());
            }
            if(district != null){
                sb.append(district.getName());
            }
            if(street != null){
                sb.append(street.getName());
            }
            
            area = sb.toString();
        }
        return area;
    }
    
    private class PostData{
        private int city;
    }
}
