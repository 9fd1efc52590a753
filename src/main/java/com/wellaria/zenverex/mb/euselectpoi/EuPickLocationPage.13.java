package com.wellaria.zenverex.mb.euselectpoi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This page holds the view references and selection state used to pick a location. The chosen
 * point is kept in mStop, with its coordinates mirrored in WGS-84, GCJ-02 and BD-09.
 */
public class EuPickLocationPage implements View.OnClickListener,PoiSearchAdapter.ChildPoiClickListener,INewCompanyPoiSelect,SuggestLocCallback{
    public int fromIndex;
    public int selectCityId;
    public int inputType;
    public ObjectAnimator skipAnim;
    public final Activity activity;
    public final Context context;
    public List<SearchItem> historyItems;
    public boolean isShowHistoryAndCommon;
    public int page;
    public int fromPage;
    public boolean isMove;
    public boolean iskeychange;
    public LinearLayout llAddressInfo, supply_info;
    public Animator.AnimatorListener animatorListener;
    public LinearLayout ll_pick_address;
    public SearchResultView mSearchResultView;
    public HLLLocation myLocation;
    public RippleBackground rippleBackground;
    public CustomSearchView searchView;
    public IEuPickLocDelegate userDelegate;
    public Stop mStop;
    public Handler mAnimHandler;

    private void showRippleAnim() {
        MethodTracer.start(1363583273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showRippleAnim");
        // Without a handler the ripple is not shown at all, because nothing would hide it again.
        if (this.mAnimHandler != null && this.rippleBackground != null) {
            this.rippleBackground.setVisibility(View.VISIBLE);
            this.rippleBackground.startRippleAnimation();
            // The ripple stays visible for 600 ms, then stops and is hidden.
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(1968546256, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.<init>");
                    MethodTracer.end(1968546256, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(4486144, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.run");
                    // This is checked again here because the field may have been cleared during
                    // the delay.
                    if (EuPickLocationPage.this.rippleBackground != null) {
                        EuPickLocationPage.this.rippleBackground.stopRippleAnimation();
                        EuPickLocationPage.this.rippleBackground.setVisibility(View.GONE);
                    }
                    MethodTracer.end(4486144, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.run ()V");
                }
            }, 600L);
        }
        MethodTracer.end(1363583273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showRippleAnim ()V");
    }

    private void showSearchResult() {
        MethodTracer.start(4512367, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchResult");
        this.mSearchResultView.setVisibility(View.VISIBLE);
        MethodTracer.end(4512367, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchResult ()V");
    }

    private void showSearchView() {
        MethodTracer.start(4812784, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchView");
        // The search-address event is reported only when fromIndex is 0.
        if (this.fromIndex == 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("button_type", this.fromIndex == 0 ? "设置发货地" : "设置卸货地");
            StatReporter.reportEvent("drapp_assign_driver_search_addr", hashMap);
        }
        // Both x values are 0 and y runs from 1.0 to 0.0, relative to the view itself. The search
        // view slides up from one full own height below into place over 250 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(250L);
        this.searchView.setVisibility(View.VISIBLE);
        this.supply_info.setVisibility(View.GONE);
        // This page-process event is reported every time the search view opens, in both modes.
        MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", this.fromIndex, this.selectCityId, "searchpage", this.userDelegate.getSelectCity(this.context));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            {
                MethodTracer.start(461315030, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.<init>");
                MethodTracer.end(461315030, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                MethodTracer.start(1146016963, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationEnd");
                EuPickLocationPage.this.searchView.getConstraintEditSearch().setVisibility(View.VISIBLE);
                MethodTracer.end(1146016963, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationEnd (Landroid.view.animation.Animation;)V");
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
                MethodTracer.start(4806279, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationStart");
                // The edit box is hidden while the view slides and is shown again in
                // onAnimationEnd, so it never appears mid-motion.
                EuPickLocationPage.this.searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
                MethodTracer.end(4806279, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationStart (Landroid.view.animation.Animation;)V");
            }
        });
        this.searchView.startAnimation(translateAnimation);
        // History mode shows the normal list. Otherwise the result list is switched to search mode
        // and reset to empty.
        if (this.isShowHistoryAndCommon) {
            this.mSearchResultView.showNormalMode();
        } else {
            this.mSearchResultView.showSearchMode();
            this.mSearchResultView.setListResult(3, true, new ArrayList());
        }
        this.iskeychange = false;
        reportMapAddressSensorsReport("infopage_address_click", getAddress(this.mStop));
        // The page-show report is sent only in history mode and carries the current box text and
        // the history items.
        if (this.isShowHistoryAndCommon) {
            SearchPageModel searchPageModel = new SearchPageModel();
            searchPageModel.setQuery(this.searchView.getEditSearch().getText().toString());
            searchPageModel.setQuery_source(this.inputType);
            searchPageModel.setResult_type(2);
            searchPageModel.setList(this.historyItems);
            searchPageModel.setProcess(getProcess());
            searchPageModel.setSelected_city_id(this.selectCityId);
            searchPageShowSensorsReport(searchPageModel);
        }
        // When opened with fromPage 1 or 2, the edit box is clicked and focused straight away.
        if (this.fromPage == 1 || this.fromPage == 2) {
            this.searchView.getEditSearch().performClick();
            this.searchView.editTextRequestFocus();
        }
        MethodTracer.end(4812784, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchView ()V");
    }

    private void showSkipAndRippleAnim() {
        MethodTracer.start(4592529, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAndRippleAnim");
        // The listener is built once and reused, so every later skip animation shares this same
        // instance.
        if (this.animatorListener == null) {
            this.animatorListener = new Animator.AnimatorListener() {
                {
                    MethodTracer.start(4815429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.<init>");
                    MethodTracer.end(4815429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                    MethodTracer.start(4493616, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationCancel");
                    // The ripple is cancelled both when the skip animation starts and when it is
                    // cancelled, so the two never run together.
                    EuPickLocationPage.this.cancelRippleAnim();
                    MethodTracer.end(4493616, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationCancel (Landroid.animation.Animator;)V");
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    MethodTracer.start(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd");
                    // Once the activity is finishing, the follow-up after the skip animation is
                    // not run.
                    if (EuPickLocationPage.this.activity.isFinishing()) {
                        MethodTracer.end(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd (Landroid.animation.Animator;)V");
                    } else {
                        EuPickLocationPage.access$1700(EuPickLocationPage.this);
                        MethodTracer.end(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd (Landroid.animation.Animator;)V");
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animator) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animator) {
                    MethodTracer.start(4550023, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationStart");
                    EuPickLocationPage.this.cancelRippleAnim();
                    MethodTracer.end(4550023, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationStart (Landroid.animation.Animator;)V");
                }
            };
        }
        if (this.mAnimHandler != null) {
            // The skip animation starts 100 ms after this call, and only if a handler exists.
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(1052051959, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.<init>");
                    MethodTracer.end(1052051959, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(4802299, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.run");
                    if (EuPickLocationPage.this.llAddressInfo != null) {
                        // Each run creates a new animator and stores it in skipAnim, replacing the
                        // previous reference.
                        EuPickLocationPage.this.skipAnim = AnimUtils.skipAnim(EuPickLocationPage.this.llAddressInfo);
                        EuPickLocationPage.this.skipAnim.addListener(EuPickLocationPage.this.animatorListener);
                        EuPickLocationPage.this.skipAnim.start();
                    }
                    MethodTracer.end(4802299, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.run ()V");
                }
            }, 100L);
        }
        MethodTracer.end(4592529, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAndRippleAnim ()V");
    }

    private void showSkipAnim() {
        MethodTracer.start(4566534, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAnim");
        if (this.mAnimHandler != null) {
            // The skip animation is delayed by 300 ms, and nothing is scheduled without a handler.
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(4785213, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.<init>");
                    MethodTracer.end(4785213, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run");
                    // isMove is read when the delay elapses, not when the task is posted. If it is
                    // set by then, no animation runs.
                    if (EuPickLocationPage.this.isMove) {
                        MethodTracer.end(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run ()V");
                        return;
                    }
                    // llAddressInfo is checked inside the delayed task because it may have been
                    // cleared before the task runs.
                    if (EuPickLocationPage.this.llAddressInfo != null) {
                        EuPickLocationPage.this.skipAnim = AnimUtils.skipAnim(EuPickLocationPage.this.llAddressInfo);
                        EuPickLocationPage.this.skipAnim.start();
                    }
                    MethodTracer.end(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run ()V");
                }
            }, 300L);
        }
        MethodTracer.end(4566534, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAnim ()V");
    }

    private void skip() {
        MethodTracer.start(1506331822, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.skip");
        // The query is cleared and the results dismissed before the map moves, so the new search
        // starts from an empty box.
        this.searchView.clearQueryContent();
        this.ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult(true);
        if (this.fromIndex == 0) {
            // Own location is used only when latitude and longitude are both strictly above zero.
            // Otherwise the city centre is used, the same as for fromIndex of 1 or more.
            if (this.myLocation != null && this.myLocation.getLatitude() > 0.0d && this.myLocation.getLongitude() > 0.0d) {
                mapChangeSearch(new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude()), false, 10);
            } else {
                // No usable own location: fall back to the order city's centre
                Location location = new Location("");
                VanOpenCity city = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(this.context), this.userDelegate.findVanOpenCity2());
                location.setLatitude(city.getLatitude());
                location.setLongitude(city.getLongitude());
                // The city centre is converted from WGS-84 to GCJ-02 before the map move.
                // myLocation above is passed on without conversion.
                Location gcjLocation = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                mapChangeSearch(new LatLng(gcjLocation.getLatitude(), gcjLocation.getLongitude()), false, 10);
            }
        } else if (this.fromIndex >= 1) {
            Location location = new Location("");
            VanOpenCity city = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(this.context), this.userDelegate.findVanOpenCity2());
            location.setLatitude(city.getLatitude());
            location.setLongitude(city.getLongitude());
            Location gcjLocation = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
            mapChangeSearch(new LatLng(gcjLocation.getLatitude(), gcjLocation.getLongitude()), false, 10);
        }
        MethodTracer.end(1506331822, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.skip ()V");
    }

    private void traversePoiResult(PoiSearchResult result, List<SearchItem> list) {
        MethodTracer.start(374306250, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.traversePoiResult");
        // Entries for which createSearchItem returns null are skipped. Results are appended to the
        // given list, which is not cleared first.
        for (PoiResultEntity poiResultEntity : result.getPoi()) {
            SearchItem createSearchItem = createSearchItem(result, poiResultEntity);
            if (createSearchItem != null) {
                list.add(createSearchItem);
            }
        }
        MethodTracer.end(374306250, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.traversePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.util.List;)V");
    }

    /**
     * Returns true only when the array is non-empty and every result equals 0, the platform's
     * granted value. An empty array, such as from a cancelled request, counts as not granted.
     */
    public static boolean verifyPermissions(int[] iArr) {
        if (iArr.length < 1) {
            return false;
        }
        for (int i2 : iArr) {
            if (i2 != 0) {
                return false;
            }
        }
        return true;
    }

    // Fills all three coordinate systems of the stop from the location's own system
    public void alignLatlngByLocation(HLLLocation hLLLocation) {
        MethodTracer.start(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation");
        if (hLLLocation == null) {
            MethodTracer.end(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        String coordType = hLLLocation.getCoordType();
        // c starts at 65535 as the "no match" marker, and only 0, 1 and 2 are ever assigned. Any
        // other coordinate type, or a string that only shares a hash with one of the three,
        // reaches no branch below and leaves the stop unchanged.
        char c = 65535;
        // The hash code only narrows the case. The equals call in each case has the final say, so
        // a colliding string still ends as no match.
        switch (coordType.hashCode()) {
            case 3017163:
                if (coordType.equals("bd09")) {
                    c = 1;
                    break;
                }
                break;
            case 98175376:
                if (coordType.equals("gcj02")) {
                    c = 0;
                    break;
                }
                break;
            case 113079775:
                if (coordType.equals("wgs84")) {
                    c = 2;
                    break;
                }
                break;
        }
        // Here c 0 is gcj02, 1 is bd09 and 2 is wgs84. Each branch stores the source pair
        // unchanged in its own field and converts it into the other two, so all three fields stay
        // in step.
        if (c != 0) {
            if (c != 1) {
                if (c == 2) {
                    this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                    this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                    this.mStop.setLocation(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                }
            } else {
                this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                this.mStop.setLocation_baidu(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            }
        } else {
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            this.mStop.setLatLonGcj(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
        }
        MethodTracer.end(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    // Prefers GCJ-02, then WGS-84, then BD-09 coordinates of the item
    public void alignLatlngBySearchItem(SearchItem searchItem) {
        MethodTracer.start(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem");
        if (searchItem == null) {
            MethodTracer.end(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }
        // A pair counts as present only when both values are strictly positive, so zero or
        // negative coordinates are treated as missing. If no pair qualifies, the stop keeps
        // whatever it had.
        if (searchItem.getGcjLat() > 0.0d && searchItem.getGcjLng() > 0.0d) {
            this.mStop.setLatLonGcj(new Location(searchItem.getGcjLat(), searchItem.getGcjLng()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(searchItem.getGcjLat(), searchItem.getGcjLng()));
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(searchItem.getGcjLat(), searchItem.getGcjLng()));
        } else if (searchItem.getLat() > 0.0d && searchItem.getLng() > 0.0d) {
            this.mStop.setLocation(new Location(searchItem.getLat(), searchItem.getLng()));
            this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(searchItem.getLat(), searchItem.getLng()));
            this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(searchItem.getLat(), searchItem.getLng()));
        } else if (searchItem.getBaiduLat() > 0.0d && searchItem.getBaiduLng() > 0.0d) {
            this.mStop.setLocation_baidu(new Location(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
            this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
            this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
        }
        MethodTracer.end(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }

    public void alignLatlngByStop() {
        MethodTracer.start(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop");
        // A null stop is a no-op. Unlike the two other align methods, this one reads mStop before
        // using it.
        if (this.mStop == null) {
            MethodTracer.end(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop ()V");
            return;
        }
        Location latLonGcj = this.mStop.getLatLonGcj();
        Location location_baidu = this.mStop.getLocation_baidu();
        Location location = this.mStop.getLocation();
        // This priority is GCJ-02, then BD-09, then WGS-84, which differs from
        // alignLatlngBySearchItem. The source pair is never rewritten; only the other two fields
        // are overwritten from it.
        if (this.mStop != null && latLonGcj != null && latLonGcj.getLatitude() > 0.0d && latLonGcj.getLongitude() > 0.0d) {
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
        } else if (this.mStop != null && location_baidu != null && location_baidu.getLatitude() > 0.0d && location_baidu.getLongitude() > 0.0d) {
            this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(location_baidu.getLatitude(), location_baidu.getLongitude()));
            this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location_baidu.getLatitude(), location_baidu.getLongitude()));
        } else if (this.mStop != null && location != null && location.getLatitude() > 0.0d && location.getLongitude() > 0.0d) {
            this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
            this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
        }
        MethodTracer.end(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop ()V");
    }
}
