package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.CameraUpdateFactory;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ParseUtil;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the pick-location screen. fromIndex 0 is the start stop and 1 or more a destination.
 * confirm refuses once mapMoveCount reaches 2.
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
   public final Context context;
   public final Activity activity;


   public boolean isRequestRec;
   public int fromIndex;
   public int fromPage;
   public boolean isBigTruck;
   public boolean homeAddressNo;

   public String BASE_URL;
   public String USER_TOKEN;
   public String USER_MD5;

   public String selectCity;
   public int selectCityId;
   public Stop mStop;

   public IUserPickLocDelegate userDelegate;
   public HLLMapView aMapView;
   public List<Marker2> overlays;
   public CustomSearchView searchView;

   public int mapMoveCount;
   public EditText mContactPhone;
   public EditText mContactName;
   public EditText mContactFloor;

   public Dialog pd;

   public String stopStr;
   public boolean isRequestSug;

   private void clearMarker() {
      // Each MethodTracer.begin is matched by an end with the same id on every return path, so any
      // new early return needs its own end call.
      MethodTracer.begin(4865447, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clearMarker");
      // Every marker is removed from the map before the list is emptied. The size is read once, so
      // the list must not change during the loop.
      int overlaySize = overlays.size();
      int i = 0;
      while(i<overlaySize) {
         overlays.get(i).remove();
         i++;
      }
      overlays.clear();
      MethodTracer.end(4865447, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clearMarker ()V");
   }

   private void animToSearchPicked(double lat, double lng) {
      MethodTracer.begin(4482927, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.animToSearchPicked");
      // This is reset before the camera moves, so the confirm guard counts moves from this pick
      // onward.
      mapMoveCount = 0;
      LatLng latLng = CoordConvertor.getMapLatLngFromWgs(lat, lng);
      LogUtils.debug("animateMapStatus " + latLng.getLatitude() + " " + latLng.getLongitude());
      // The input is WGS coordinates and is converted to map coordinates first. Zoom level 19 is
      // fixed for a picked search result.
      aMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19f));
      mapChangeSearch(latLng, true);
      MethodTracer.end(4482927, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.animToSearchPicked (DD)V");
   }

   private void dismissSearchResult() {
      MethodTracer.begin(878705383, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.dismissSearchResult");
      // The view slides down by its own full height over 400 ms. It becomes GONE, and
      // homeAddressNo is cleared, only when the animation ends, not when it starts.
      TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
              Animation.RELATIVE_TO_SELF, 1);
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {

          {
                  MethodTracer.begin(4865397, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.<init>");
                  MethodTracer.end(4865397, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
          }

          @Override 
          public void onAnimationStart(Animation animation) {
          }

          @Override 
          public void onAnimationEnd(Animation animation) {
              MethodTracer.begin(4826246, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.onAnimationEnd");
              PickLocationView.this.searchView.setVisibility(View.GONE);
              PickLocationView.this.homeAddressNo = false;
              MethodTracer.end(4826246, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.onAnimationEnd (Landroid.view.animation.Animation;)V");
          }

          @Override 
          public void onAnimationRepeat(Animation animation) {
          }
      });
      searchView.startAnimation(animation);
      // Focus and the soft keyboard are dropped right away, without waiting for the animation.
      searchView.setEditTextFocus(false);
      hideInputMethod(searchView.getEditSearch());
      Stop stop = mStop;
      if(stop != null) {
         reportMapAddressSensorsReport("infopage_show", getAddress(stop));
      }
      MethodTracer.end(878705383, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.dismissSearchResult ()V");
   }

   private void doToLocateMe(HLLLocation location) {
      MethodTracer.begin(4863932, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.doToLocateMe");
      PickLocationView view = this;
      ViewUtils.runOnUiThread(() -> view.handleLocation(location));
      MethodTracer.end(4863932, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.doToLocateMe (Lcom.wellaria.zenverex.location.HLLLocation;)V");
   }

   /**
    * Returns -1 when the marker has no Bundle tag, when the Bundle has no "suggestItem", or when
    * no list entry has the same uuid. Otherwise it returns the first matching index.
    */
   private int findSameSuggestItemIndex(Marker2 marker2, List<SuggestLocInfo.SuggestItem> list) {
      MethodTracer.begin(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex");
      if(marker2.getTag()!=null && (marker2.getTag() instanceof Bundle)) {
         SuggestLocInfo.SuggestItem suggestItem = (SuggestLocInfo.SuggestItem) ((Bundle) marker2.getTag()).get("suggestItem");
         if(suggestItem == null) {
            MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
            return -1;
         }
         for(int i = 0; i<list.size(); i++) {
            if(suggestItem.getUuid().equals(list.get(i).getUuid())) {
               MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
               return i;
            }
         }
         MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
         return -1;
      }
      MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
      return -1;
   }

   private Activity getActivity() {
      return activity;
   }

   private void clickReport(String str) {
      MethodTracer.begin(4480799, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clickReport");
      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("button_source", "常用地址模块");
      hashMap.put("button_type", str);
      int i = fromIndex;
      // fromIndex 0 is labelled as the sending place and 1 or more as a receiving place. A
      // negative index leaves apporder_09 out.
      if(i == 0) {
         hashMap.put("apporder_09", "发货地");
      } else if(i >= 1) {
         hashMap.put("apporder_09", "收货地");
      }
      MapEventTracker.reportButtonClick(hashMap);
      MethodTracer.end(4480799, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clickReport (Ljava.lang.String;)V");
   }

   private void confirm() {
      MethodTracer.begin(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm");
      mStop.setPhone(mContactPhone.getEditableText().toString().trim());
      mStop.setConsignor(mContactName.getEditableText().toString().trim());
      mStop.setFloor(mContactFloor.getEditableText().toString().trim());
      // The contact fields above are copied into mStop before this guard, so a refused confirm
      // still keeps the typed phone, name and floor. animToSearchPicked resets mapMoveCount to 0.
      if(mapMoveCount >= 2) {
         CustomToast.makeShow(getContext(), "地址获取错误，请重新选择", 1);
         MethodTracer.end(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm ()V");
         return;
      }
      StatReporter.report(getContext(), fromIndex == 0 ? "confirmStart" : "confirmDest");
      // place_type "9" is set only for SUGGEST or RECOMMEND sources. Other sources keep whatever
      // place_type the Stop already had.
      if(mStop.getSource()!=null &&(mStop.getSource().equals(SourceEnum.SUGGEST) || mStop.getSource().equals(SourceEnum.RECOMMEND))) {
         mStop.setPlace_type("9");
      }
      // Reaching here requires getLocation() to be non-null, because its latitude and longitude
      // are read directly.
      if(mStop.getSuggestItems() != null) {
         SearchItem searchItem = new SearchItem();
         searchItem.setPoid(mStop.getPoiUid());
         searchItem.setCity(mStop.getCity());
         searchItem.setRegion(mStop.getRegion());
         searchItem.setLat(mStop.getLocation().getLatitude());
         searchItem.setLng(mStop.getLocation().getLongitude());
         searchItem.setName(mStop.getName());
         searchItem.setAddress(mStop.getAddress());
         mStop.setOriginPoint(searchItem);
      }
      MapAddressModel address = getAddress(mStop);
      address.setAdditional_address(mContactFloor.getEditableText().toString().trim());
      address.setPhone(mContactPhone.getEditableText().toString().trim());
      address.setContact(mContactName.getEditableText().toString().trim());
      reportMapAddressSensorsReport("infopage_confirm_click", address);
      // The JSON is built before the empty-name fallback below, so its poi_name can be empty while
      // the Stop handed to the delegate carries the address as its name.
      mStop.setMapAddressModel(new Gson().toJson(address));
      reportsuccessSetPoi();
      sendEventBusToNotifyCurrentCityChanged(selectCity);
      if(TextUtils.isEmpty(mStop.getName())) {
         Stop stop = mStop;
         stop.setName(stop.getAddress());
      }
      mStop.setRequestRec(isRequestRec);
      mStop.setRequestSug(isRequestSug);
      // The delegate gets the result before the city is saved and the activity finishes. Keys
      // mapIndex, mapStop and FROM_PAGE are what it receives.
      if(userDelegate != null) {
         HashMap<String, Object> hashMap = new HashMap<>();
         hashMap.put("mapIndex", Integer.valueOf(fromIndex));
         hashMap.put("mapStop", mStop);
         hashMap.put("FROM_PAGE", Integer.valueOf(fromPage));
         userDelegate.onConfirmResult(hashMap);
      }
      if(fromPage == 0) {
         StatReporter.report(getContext(), "clickPickLocationConfirmBtnToOrder");
      }
      saveSelectedCity(selectCity, selectCityId);
      LogUtils.debug("PickLocationView", "确定选择地址" + mStop.toString());
      hideInputMethod(searchView);
      activityFinish();
      MethodTracer.end(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm ()V");
   }

   /**
    * A city that is not open stops everything except the apporder_38 report, which is sent first
    * for destinations.
    */
   private void confirmAndCloseActivity() {
      MethodTracer.begin(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity");
      if(fromIndex > 0) {
         StatReporter.report("apporder_38", new HashMap());
      }
      if (!isOpenCity()) {
         MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
         return;
      }
      // A big truck at the start stop (fromIndex 0) never confirms directly here. It only starts
      // the city info request and returns.
      if(isBigTruck && fromIndex == 0) {
         getCityInfoItems(ApiUtils.findVanOpenCity(selectCity, userDelegate.findVanOpenCity2()).getIdvanLocality(), 0);
         MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
         return;
      }
      confirm();
      MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
   }

   // Keeps at most the first 10 characters of the name
   private String contactNameFormat(String str) {
      MethodTracer.begin(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat");
      if(TextUtils.isEmpty(str)) {
         MethodTracer.end(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
         return "";
      }
      // Worked example: for a 12-character name the loop stops at i = 9 when the counter reaches
      // 10, and the i++ below turns that into substring(0, 10). Shorter names end with i set back
      // to the last index, so the whole string is kept. Null or empty input returns "". Length is
      // counted in Java char units.
      int length = str.toCharArray().length;
      int i = 0;
      int i2 = 0;
      int i3 = 0;
      while(true) {
         if(i >= length) {
            i = i2;
            break;
         }
         if(++i3 >= 10) {
            break;
         }
         if(i == length - 1) {
            i2 = i;
         }
         i++;
      }
      i++;
      String substring = str.substring(0, i);
      MethodTracer.end(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
      return substring;
   }

   private void getCityInfoItems(int i, int i2) {
      MethodTracer.begin(4600065, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getCityInfoItems");
      pd = DialogManager.getInstance().createLoadingDialog(activity);
      pd.show();
      new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "city_info").addHostMap(DelegateHolder.getInstance().getDelegate().getHostMap()).setToken(USER_TOKEN).setUserMd5(USER_MD5).addHostKv("args", new Gson().toJson(ApiParams.buildRequestParams(i, i2))).build2().makeGetRequest(
              new JsonServiceCallback() {
            
              {
                      MethodTracer.begin(542791894, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.<init>");
                      MethodTracer.end(542791894, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
              }

              
              public void handleCityInfoResult(int requestId, int status, JsonResult jsonResult, JsonObject jsonObject) {
                  MethodTracer.begin(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a");
                  // The loading dialog is dismissed before the status check, so it closes on
                  // failure as well as success.
                  if(PickLocationView.this.pd != null) {
                      PickLocationView.this.pd.dismiss();
                  }
                  // A non-zero status, a null payload or an empty city list ends the callback with
                  // nothing updated. Only the first item is passed separately, alongside the full
                  // list.
                  if(status == 0 && jsonObject != null) {
                      List<CityInfoItem> cityInfoItems = ParseUtil.cityInfoItems(jsonObject.getAsJsonArray("city_info_item"));
                      if(cityInfoItems != null && cityInfoItems.size() > 0) {
                          CityInfoItem cityInfoItem = cityInfoItems.get(0);
                          if(PickLocationView.this.isBigTruck) {
                              PickLocationView.this.onBigTruckCityInfo(cityInfoItem, cityInfoItems);
                          } else {
                              PickLocationView.this.updateCityInfo(cityInfoItems);
                              PickLocationView.this.afterCityInfoUpdated();
                          }
                      }
                      MethodTracer.end(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.google.gson.JsonObject;)V");
                      return;
                  }
                  MethodTracer.end(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.google.gson.JsonObject;)V");
              }

              @Override
              public void onServiceCallback(int requestId, int status, JsonResult result, Object data) {
                  MethodTracer.begin(111540666, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.onServiceCallback");
                  // The cast holds because the request was made with JsonObject.class as the
                  // response type.
                  handleCityInfoResult(requestId, status, result, (JsonObject) data);
                  MethodTracer.end(111540666, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
              }
      }, JsonObject.class);
      MethodTracer.end(4600065, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getCityInfoItems (II)V");
   }

   private Context getContext() {
      return context;
   }

   private List<SuggestRequest.Fence> getFence(double d, double d2) {
      MethodTracer.begin(4840536, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getFence");
      // The two points are opposite corners around (d, d2), and the box is not centred on d. For d
      // = 22.5 the corners are 22.502406 and 22.497994, a span of 0.002406 above but only 0.002006
      // below. On d2 it is symmetric at ±0.001635.
      SuggestRequest.Fence fence = new SuggestRequest.Fence(d + 0.002406d, d2 - 0.001635d);
      SuggestRequest.Fence fence2 = new SuggestRequest.Fence(d - 0.002006d, d2 + 0.001635d);
      List<SuggestRequest.Fence> arrayList = new ArrayList<>();
      arrayList.add(fence);
      arrayList.add(fence2);
      MethodTracer.end(4840536, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getFence (DD)Ljava.util.List;");
      return arrayList;
   }

   private void addSetPoiSensorsReport(HashMap<String, Object> hashMap) {
      MethodTracer.begin(4459212, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.addSetPoiSensorsReport");
      // A non-null caller map is filled in place, not copied. address_is_empty follows stopStr,
      // not the Stop.
      HashMap<String, Object> hashMap2 = hashMap == null ? new HashMap<>() : hashMap;
      hashMap2.put("address_is_empty", Boolean.valueOf(TextUtils.isEmpty(stopStr)));
      int i = fromIndex;
      if (i >= 0) {
         hashMap2.put("apporder_09", i == 0 ? "发货地" : "收货地");
      }
      StatReporter.report("set_poi", hashMap2);
      MethodTracer.end(4459212, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.addSetPoiSensorsReport (Ljava.util.HashMap;)V");
   }

    /**
     * A null Stop gives an empty model with nothing set. The parameter shadows the mStop field.
     */
    private MapAddressModel getAddress(Stop mStop) {
        MethodTracer.begin(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress");
        MapAddressModel address = new MapAddressModel();
        if (mStop == null) {
            MethodTracer.end(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;");
            return address;
        }
        address.setProcess(setProcess());
        address.setPoi_name(mStop.getName());
        address.setPoi_address(mStop.getAddress());
        Location location = mStop.getLocation();
        if (location != null) {
            address.setPoi_location(location.getLatitude() + "," + location.getLongitude());
        }
        address.setPoi_location_source(mStop.getLocation_source());
        address.setPoi_source(mStop.getPoi_source());
        address.setPoi_id(mStop.getPoiUid());
        // The city id falls back to selectCity when the Stop has no city.
        address.setPoi_city_id(TextUtils.isEmpty(mStop.getCity()) ? this.selectCity : mStop.getCity());
        address.setSrc_tag(mStop.getSrc_tag());
        address.setPoi_type(mStop.getPoi_type());
        address.setPoi_rec_point_rank(String.valueOf(this.mStop.getSugSort()));
        address.setRec_point_list(MapMarkerUtils.toRecPointList(mStop.getOriginSuggestItems()));
        address.setAdditional_address(this.mContactFloor.getEditableText().toString().trim());
        address.setPhone(this.mContactPhone.getEditableText().toString().trim());
        address.setContact(this.mContactName.getEditableText().toString().trim());
        address.setSelected_city_id(String.valueOf(this.selectCityId));
        // Old-stop fields are filled only when poi_type is positive and an old Stop exists. Its
        // location is read without a null check.
        if (mStop.getPoi_type() > 0 && mStop.getOldStop() != null) {
            Stop oldStop = mStop.getOldStop();
            address.setRgeo_point_name(oldStop.getName());
            address.setRgeo_point_address(oldStop.getAddress());
            address.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            address.setRgeo_point_location_source(oldStop.getLocation_source());
            address.setRgeo_point_source(oldStop.getPoi_source());
            address.setRgeo_point_id(oldStop.getPoiUid());
            address.setRgeo_point_srctag(oldStop.getSrc_tag());
        }
        MethodTracer.end(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;");
        return address;
    }
}
