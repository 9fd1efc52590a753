/*
 * Keeps one map state object for an order screen, choosing PoiSearchBusiness, OrderProcessDelegate
 * or OrderMapBusiness from the option's app source and the address index. The constructor converts
 * the option's coordinates and registers for the map-loaded callback. switchState and selectPoi
 * then replace or notify the state, and onMapLoaded marks the map loaded once and replays the
 * stored poi. The fields state, currentPoi, mapLoaded and needsInitialPoi are shared by these
 * calls, and the stored poi reaches the state only once mapLoaded is true.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Handler;

import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;

import java.util.List;

/**
 * Keeps the order business state shown on the map in line with the app source and the selected
 * address, converting incoming coordinates from WGS to map coordinates.
 */
public class OrderMapController implements HLLMap.OnMapLoadedListener {

  public final HLLMap map;

  public MapOrderBusinessOption option;
  public OrderSearchView state;
  public Activity activity;
  public final HLLMapView mapView;

  public IOrderBusinessListener listener;

  public PoiItem currentPoi;
  /**
   * Set to true once in onMapLoaded and never cleared; switchState passes it to each new state
   * through setLoading.
   */
  public boolean mapLoaded = false;

  /**
   * Cleared by the first onPoiSelected sent from selectPoi or onMapLoaded, whichever happens first
   * after the map loads.
   */
  public boolean needsInitialPoi = true;

  public NamedProvider mapCallback;

  public OrderMapController(Activity activity, HLLMapView mapView, MapOrderBusinessOption option) {
    this.activity = activity;
    this.mapView = mapView;
    // preprocessOption calls latLng on the option's own poi items with converted positions before
    // the option is stored.
    this.option = preprocessOption(option);
    this.map = this.mapView.getMap();
    this.map.setOnMapLoadedListener(this);
  }

  public void setListener(IOrderBusinessListener listener) {
    this.listener = listener;
  }

  public void setMapCallback(NamedProvider callback) {
    this.mapCallback = callback;
  }

  /**
   * Replaces the current state with one matching the app source and the address index.
   *
   * @param addrId 0 for the pickup address, otherwise a destination index
   */
  public final void switchState(int addrId) {
    if (option == null) {
      return;
    }

    // The outgoing state gets onLoadStart before the field is overwritten with the new one.
    if (state != null) {
      state.onLoadStart();
    }

    // For sources 1, 10 and 5, index 0 gets a PoiSearchBusiness built with a null listener and any
    // other index gets an OrderProcessDelegate. Every other source gets an OrderMapBusiness for
    // any index.
    if (option.getAppSource() == 1
        || option.getAppSource() == 10
        || option.getAppSource() == 5) {
      if (addrId == 0) {
        state = new PoiSearchBusiness(activity, map, option, addrId, null);
      } else {
        state =
            new OrderProcessDelegate(
                activity, map, option,
                addrId, listener);
      }
      // Only source 10 receives mapCallback, which is still null if setMapCallback has not been
      // called.
      if (option.getAppSource() == 10) {
        state.onCityChanged(mapCallback);
      }
    } else {
      state = new OrderMapBusiness(activity, map, option, addrId, listener);
    }
    // A state created after onMapLoaded therefore starts with loading set to true.
    state.setLoading(mapLoaded);
  }

  public final void disposeState() {
    if (state == null) {
      return;
    }
    state.onCancel();
  }

  /**
   * After selecting a poi result, notify the corresponding state.
   */
  public void selectPoi(int addrId, PoiItem poi) {
    if (option == null) {
      return;
    }

    // A true result means the state must be rebuilt: the new state is created, then receives
    // onCancel and onBackPressed. Otherwise the kept state is only told the new address index.
    if (isStateAllowed(addrId)) {
      switchState(addrId);
      disposeState();
      state.onBackPressed();
    } else {
      state.onAddrTypeChanged(addrId);
    }
    // Stored so that onMapLoaded, the delayed task and showCurrentPoi can send the same poi again
    // later.
    currentPoi = preprocessPoi(poi);
    // Sources 4 and 6 route the poi to showPoi, which calls onPoiDeleted on the state. Sources 1,
    // 10 and 5 send onPoiSelected only on the first selection after load, then refresh an
    // OrderProcessDelegate. Other sources only store the poi.
    if (option.getAppSource() == 4
        || option.getAppSource() == 6) {
      showPoi(currentPoi);
    } else if (option.getAppSource() == 1
        || option.getAppSource() == 10
        || option.getAppSource() == 5) {
      if (state != null && mapLoaded && needsInitialPoi) {
        state.onPoiSelected(currentPoi);
        needsInitialPoi = false;
      }
      resetMapState();
    }
  }

  @Override
  public void onMapLoaded() {

    if (option == null) {
      return;
    }

    // The guard makes the body run once even if the map reports loaded again.
    if (!mapLoaded) {
      mapLoaded = true;
      if (state != null) {
        state.setLoading(true);
      }

      if (option.getAppSource() == 1
          || option.getAppSource() == 10
          || option.getAppSource() == 5) {

        // currentPoi is still null here if no poi has been selected, and it is passed on as is.
        if (state != null && needsInitialPoi) {
          state.onPoiSelected(currentPoi);
          needsInitialPoi = false;
        }

        // Sources 1 and 10 stop here. Source 5 sends the poi again after 2000 ms on the calling
        // thread's looper, reading state and currentPoi at that later time.
        if (option.getAppSource() == 1
            || option.getAppSource() == 10) {
          return;
        }
        new Handler()
            .postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    if (state != null) {
                      state.onPoiSelected(currentPoi);
                    }
                  }
                },
                2000);
      } else {
        // Sources other than 1, 10 and 5 show the stored poi through onPoiDeleted.
        showPoi(currentPoi);
      }
    }
  }

  public final void showPoi(PoiItem poi) {
    if (state == null || !mapLoaded) {
      return;
    }
    state.onPoiDeleted(poi);
  }

  /**
   * A null option is ignored; otherwise the converted option is stored and passed to the live
   * state.
   */
  public void updateOption(MapOrderBusinessOption option) {
    if (option == null) {
      return;
    }
    this.option = preprocessOption(option);

    if (this.state != null) {
      this.state.updateBusinessOption(this.option);
    }
  }

  public void stopCurrentState() {
    if (state != null) {
      state.onLoadStart();
    }
  }

  /** Returns true when the current state has to be replaced for the given address index. */
  public final boolean isStateAllowed(int addrId) {
    if (state == null) {
      return true;
    }

    if (option.getAppSource() == 1
        || option.getAppSource() == 10
        || option.getAppSource() == 5) {
      if (addrId == 0 && state instanceof PoiSearchBusiness) {
        return false;
      }

      if ((option.getAppSource() == 1
              || option.getAppSource() == 10
              || option.getAppSource() == 5)
          && addrId != 0
          && state instanceof OrderProcessDelegate) {
        return false;
      }
    } else if (state instanceof OrderMapBusiness) {
      return false;
    }
    return true;
  }

  /**
   * Returns early on a null option, missing order info or an empty destination list. In the last
   * case the from poi has already been converted. Null entries and entries without a position are
   * skipped.
   */
  public final MapOrderBusinessOption preprocessOption(
      MapOrderBusinessOption option) {

    if (option == null || option.getOrderInfo() == null) {
      return option;
    }
    PoiItem fromPoi = option.getOrderInfo().getFromPoiItem();
    if (fromPoi != null && fromPoi.getLatLng() != null) {

      fromPoi.latLng(
          SpCoordConvertor.getMapLatLngFromWgs(
              fromPoi.getLatLng().getLatitude(), fromPoi.getLatLng().getLongitude()));
    }

    List<PoiItem> toPoiList = option.getOrderInfo().getToPoiItemList();
    if (CollectionUtil.isEmpty(toPoiList)) {
      return option;
    }

    for (int i = 0; i < toPoiList.size(); i++) {
      PoiItem poi = toPoiList.get(i);
      if (poi != null && poi.getLatLng() != null) {
        toPoiList
            .get(i)
            .latLng(
                SpCoordConvertor.getMapLatLngFromWgs(
                    poi.getLatLng().getLatitude(), poi.getLatLng().getLongitude()));
      }
    }
    return option;
  }

  /**
   * Calls latLng on the given poi with the converted position and returns that same reference;
   * null or position-less input is returned untouched.
   */
  public final PoiItem preprocessPoi(PoiItem poi) {

    if (poi == null || poi.getLatLng() == null) {
      return poi;
    }

    poi.latLng(
        SpCoordConvertor.getMapLatLngFromWgs(
            poi.getLatLng().getLatitude(), poi.getLatLng().getLongitude()));
    return poi;
  }

  public final void resetMapState() {
    if (state instanceof OrderProcessDelegate) {
      ((OrderProcessDelegate) state).startRefresh();
    }
  }

  /**
   * Unlike selectPoi, this ignores needsInitialPoi and sends the stored poi every time once the
   * map is loaded.
   */
  public void showCurrentPoi() {
    if (state == null || !mapLoaded) {
      return;
    }
    state.onPoiSelected(currentPoi);
  }
}
