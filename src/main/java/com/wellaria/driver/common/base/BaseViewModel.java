/*
 * Base view model that owns a Model and a Presenter, sends page status changes to the view through
 * a single-event LiveData, and gives subclasses resource and unit helpers. The constructor builds
 * the status event, then the model, then the presenter, and then lets insertPresenter fill the
 * presenter list. Because those factory methods are called from the constructor, their overrides
 * run before any subclass constructor body. The six lifecycle callbacks only log, while helpers
 * such as showLoading and hideLoading set PageStatusChangeEvent values that getPageStatusEvent
 * exposes. Most method bodies are wrapped in MethodTrace enter and exit calls that share an id.
 */
package com.wellaria.driver.common.base;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.wellaria.driver.common.entity.Label;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.common.widget.status.PageStatusChangeEvent;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>ViewModel 基类，M、P 分别为 Model 和 Presenter 的类型</p>
 */
public class BaseViewModel<M extends IModel, P extends IPresenter> extends ViewModel
        implements IViewModel {
    /**
     * Filled only by insertPresenter overrides; the base class never adds mPresenter to it, so by
     * default it stays empty.
     */
    private final ArrayList<BasePresenter> presenterList;
    protected P mPresenter;
    protected M mModel;

    public BaseViewModel() {
        MethodTrace.enter(4595703, "com.wellaria.driver.common.base.BaseViewModel.<init>");
        presenterList = new ArrayList<>();
        // Created before createModel and createPresenter, so overrides of those methods can
        // already use it.
        mPageStatusEvent = new SingleLiveEvent<>();
        // The model is made before the presenter, so a createPresenter override can read mModel.
        // Both are overridable calls from the constructor, so subclass fields are still unset when
        // they run.
        mModel = createModel();
        mPresenter = createPresenter();
        // Passes the live list, so whatever the override adds is what getPresenterList later
        // returns.
        insertPresenter(presenterList);
        MethodTrace.exit(4595703, "com.wellaria.driver.common.base.BaseViewModel.<init> ()V");
    }

    /**
     * 创建默认的 Presenter，子类可覆盖
     */
    protected P createPresenter() {
        MethodTrace.enter(4756369, "com.wellaria.driver.common.base.BaseViewModel.createPresenter");
        BasePresenter presenter = new BasePresenter();
        MethodTrace.exit(4756369,
                "com.wellaria.driver.common.base.BaseViewModel.createPresenter ()Lcom.wellaria.driver.common.base.IPresenter;");
        // Unchecked cast: a subclass that narrows P must override this method, or its code will
        // throw ClassCastException when it reads mPresenter as P.
        return (P) presenter;
    }


    /**
     * 创建默认的 Model，子类可覆盖
     */
    protected M createModel() {
        MethodTrace.enter(283725196, "com.wellaria.driver.common.base.BaseViewModel.createModel");
        // Can run inside the constructor because getApplication reads ApplicationUtils rather than
        // any state of this view model.
        BaseModel model = new BaseModel(getApplication());
        MethodTrace.exit(283725196,
                "com.wellaria.driver.common.base.BaseViewModel.createModel ()Lcom.wellaria.driver.common.base.IModel;");
        return (M) model;
    }

    @Override
    public void onCreate() {
        MethodTrace.enter(654280151, "com.wellaria.driver.common.base.BaseViewModel.onCreate");
        // Logs under the concrete subclass name; like the other lifecycle callbacks it does
        // nothing else, and it runs only if the instance is registered as an observer.
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onCreate");
        MethodTrace.exit(654280151, "com.wellaria.driver.common.base.BaseViewModel.onCreate ()V");
    }

    @Override
    public void onStart() {
        MethodTrace.enter(1929867106, "com.wellaria.driver.common.base.BaseViewModel.onStart");
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onStart");
        MethodTrace.exit(1929867106, "com.wellaria.driver.common.base.BaseViewModel.onStart ()V");
    }

    @Override
    public void onResume() {
        MethodTrace.enter(1346289551, "com.wellaria.driver.common.base.BaseViewModel.onResume");
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onResume");
        MethodTrace.exit(1346289551, "com.wellaria.driver.common.base.BaseViewModel.onResume ()V");
    }

    @Override
    public void onPause() {
        MethodTrace.enter(1808221108, "com.wellaria.driver.common.base.BaseViewModel.onPause");
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onPause");
        MethodTrace.exit(1808221108, "com.wellaria.driver.common.base.BaseViewModel.onPause ()V");
    }

    @Override
    public void onStop() {
        MethodTrace.enter(4595683, "com.wellaria.driver.common.base.BaseViewModel.onStop");
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onStop");
        MethodTrace.exit(4595683, "com.wellaria.driver.common.base.BaseViewModel.onStop ()V");
    }

    @Override
    public void onDestroy() {
        MethodTrace.enter(4823142, "com.wellaria.driver.common.base.BaseViewModel.onDestroy");
        LogUtils.consoleLogger().debug(getClass().getSimpleName(), "onDestroy");
        MethodTrace.exit(4823142, "com.wellaria.driver.common.base.BaseViewModel.onDestroy ()V");
    }

    /**
     * Return a string from the application's resources.
     *
     * @param resId Resource id for the string
     */
    protected String getString(@StringRes int resId) {
        MethodTrace.enter(4459179, "com.wellaria.driver.common.base.BaseViewModel.getString");
        String string = getApplication().getString(resId);
        MethodTrace.exit(4459179,
                "com.wellaria.driver.common.base.BaseViewModel.getString (I)Ljava.lang.String;");
        return string;
    }

    /**
     * Return a Drawable object associated with a particular resource ID.
     *
     * @param id The desired resource identifier.
     * @return Drawable An object that can be used to draw this resource.
     */
    protected Drawable getDrawable(@DrawableRes int id) {
        MethodTrace.enter(835786235, "com.wellaria.driver.common.base.BaseViewModel.getDrawable");
        // Resolves against the application context, so no activity theme applies to the returned
        // drawable.
        Drawable drawable = getApplication().getDrawable(id);
        MethodTrace.exit(835786235,
                "com.wellaria.driver.common.base.BaseViewModel.getDrawable (I)Landroid.graphics.drawable.Drawable;");
        return drawable;
    }

    protected int dp2px(float dpValue) {
        MethodTrace.enter(2083852147, "com.wellaria.driver.common.base.BaseViewModel.dp2px");
        // Delegates to ZenverexExtKt, which decides the density used and the rounding.
        int px = ZenverexExtKt.dp2px(dpValue);
        MethodTrace.exit(2083852147, "com.wellaria.driver.common.base.BaseViewModel.dp2px (F)I");
        return px;
    }

    public float px2dp(int pxValue) {
        MethodTrace.enter(4595699, "com.wellaria.driver.common.base.BaseViewModel.px2dp");
        float dp = ZenverexExtKt.px2dp(pxValue);
        MethodTrace.exit(4595699, "com.wellaria.driver.common.base.BaseViewModel.px2dp (I)F");
        return dp;
    }

    /**
     * Has no initializer, so the value assigned in the constructor is kept; callers see it only as
     * read-only LiveData.
     */
    protected SingleLiveEvent<PageStatusChangeEvent> mPageStatusEvent;

    public LiveData<PageStatusChangeEvent> getPageStatusEvent() {
        return mPageStatusEvent;
    }

    /**
     * Empty hook called once from the constructor; override it to add presenters to the given
     * list.
     */
    protected void insertPresenter(ArrayList<BasePresenter> presenterList) {

    }

    protected void showLoading() {
        MethodTrace.enter(1076466467, "com.wellaria.driver.common.base.BaseViewModel.showLoading");
        // Replaces the current event value, which hideLoading and hideLoadingCover later read to
        // decide whether to send.
        mPageStatusEvent.setValue(PageStatusChangeEvent.loading());
        MethodTrace.exit(1076466467, "com.wellaria.driver.common.base.BaseViewModel.showLoading ()V");
    }


    protected void showLoadingCover() {
        MethodTrace.enter(4782027, "com.wellaria.driver.common.base.BaseViewModel.showLoadingCover");
        mPageStatusEvent.setValue(PageStatusChangeEvent.showLoadingCover());
        MethodTrace.exit(4782027, "com.wellaria.driver.common.base.BaseViewModel.showLoadingCover ()V");
    }

    protected void hideLoading() {
        MethodTrace.enter(4827411, "com.wellaria.driver.common.base.BaseViewModel.hideLoading");
        // 当前状态码为 1 时不再发送
        if ((mPageStatusEvent.getValue() == null ? 0
                : mPageStatusEvent.getValue().getCode()) != 1) {
            // Reached when the current value is null, which counts as code 0 and so differs from
            // 1, or when its code is anything but 1. If the current code is already 1, nothing is
            // sent.
            mPageStatusEvent.setValue(PageStatusChangeEvent.success());
        }
        MethodTrace.exit(4827411, "com.wellaria.driver.common.base.BaseViewModel.hideLoading ()V");
    }

    public void hideLoadingCover() {
        MethodTrace.enter(4782851, "com.wellaria.driver.common.base.BaseViewModel.hideLoadingCover");
        // 当前状态码为 7 时不再发送
        if ((mPageStatusEvent.getValue() == null ? 0
                : mPageStatusEvent.getValue().getCode()) != 7) {
            // Same guard as hideLoading but against code 7: a null value counts as 0, so the event
            // is sent, and a current code of 7 sends nothing.
            mPageStatusEvent.setValue(PageStatusChangeEvent.hideLoadingCover());
        }
        MethodTrace.exit(4782851, "com.wellaria.driver.common.base.BaseViewModel.hideLoadingCover ()V");
    }

    protected void error(String message) {
        MethodTrace.enter(4783109, "com.wellaria.driver.common.base.BaseViewModel.error");
        // The message is passed through as is, with no check for null or empty.
        mPageStatusEvent.setValue(PageStatusChangeEvent.error(message));
        MethodTrace.exit(4783109,
                "com.wellaria.driver.common.base.BaseViewModel.error (Ljava.lang.String;)V");
    }

    protected void failure(Label label) {
        MethodTrace.enter(1669128, "com.wellaria.driver.common.base.BaseViewModel.failure");
        // Only label.text is sent, and a null label throws NullPointerException.
        mPageStatusEvent.setValue(PageStatusChangeEvent.failure(label.text));
        MethodTrace.exit(1669128,
                "com.wellaria.driver.common.base.BaseViewModel.failure (Lcom.wellaria.driver.common.entity.ErrorWrapper;)V");
    }

    public List<BasePresenter> getPresenterList() {
        // Returns the internal list itself, so callers can change its contents.
        return presenterList;
    }

    public M getModel() {
        return mModel;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @NonNull
    @Override
    public Application getApplication() {
        MethodTrace.enter(834473027, "com.wellaria.driver.common.base.BaseViewModel.getApplication");
        // Comes from ApplicationUtils rather than a constructor argument, which is why createModel
        // can call it before construction finishes.
        Application application = (Application) ApplicationUtils.getApplicationContext();
        MethodTrace.exit(834473027,
                "com.wellaria.driver.common.base.BaseViewModel.getApplication ()Landroid.app.Application;");
        return application;
    }
}
