/*
 * Renames a group chat for the order-info view. changeGroupName packs its five arguments into a
 * ModifyGroupNameRequest, sends it through ModifyGroupNameModel, and reports the outcome to the
 * view given at construction. The model's Observable is composed with the base class's schedulers
 * and subscribed with an OnChatResponseSubscriber that receives the presenter's disposables, and
 * release() calls dispose(). Both callbacks fetch the view again and skip it when getActualView
 * returns null.
 */
package com.wellaria.zenverex.im.mvp.presenter;

import com.wellaria.zenverex.im.base.mvp.BasePresenter2;
import com.wellaria.zenverex.im.base.mvp.OnChatResponseSubscriber;
import com.wellaria.zenverex.im.bean.remotebean.BaseResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.ModifyGroupNameRequest;
import com.wellaria.zenverex.im.mvp.OrderInfoContracts.OrderInfoPresenter;
import com.wellaria.zenverex.im.mvp.OrderInfoContracts.OrderInfoView;
import com.wellaria.zenverex.im.mvp.model.ModifyGroupNameModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class ModifyGroupNamePresenter extends BasePresenter2<OrderInfoView> implements OrderInfoPresenter {

  private ModifyGroupNameModel model;

  public ModifyGroupNamePresenter(OrderInfoView view) {
    super(view);
    MethodTraceHelper.enter(684407454,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.<init>");
    // One model is created per presenter, so every changeGroupName call goes through the same
    // instance.
    model = new ModifyGroupNameModel();
    MethodTraceHelper.exit(684407454,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.<init> (Lcom.wellaria.zenverex.im.mvp.ModifyGroupNameContract$IView;)V");
  }

  @Override
  public void changeGroupName(String groupId ,String newName, String orderId, String userId, String bizType) {
    MethodTraceHelper.enter(4461545,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.changeGroupName");
    // Arguments arrive as groupId, newName, orderId, userId, bizType. The setter order here does
    // not matter, but callers must keep that positional order because all five are Strings and a
    // swap still compiles.
    ModifyGroupNameRequest request = new ModifyGroupNameRequest();
    request.setBizType(bizType);
    request.setGroupId(groupId);
    request.setNewName(newName);
    request.setOrderId(orderId);
    request.setUserId(userId);
    // The subscriber receives the presenter's disposables; the method returns at once and the
    // outcome reaches the view only through the callbacks below.
    model.modifyGroupName(request).compose(applySchedulers()).subscribe(new OnChatResponseSubscriber(disposables) {

      @Override
      public void onSuccess(Object o) {
        MethodTraceHelper.enter(1077726957,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onSuccess");
        // The emitted value arrives as Object and is cast to BaseResponse, so the model's stream
        // must emit a BaseResponse or subtype, or this throws ClassCastException.
        handleResponse((BaseResponse) o);
        MethodTraceHelper.exit(1077726957,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onSuccess (Ljava.lang.Object;)V");
      }

      public void handleResponse(BaseResponse response) {
        MethodTraceHelper.enter(4849839,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onSuccess");
        // A null view means there is no screen to notify, and the result is dropped.
        OrderInfoView view = getActualView();
        if (view != null) {
          // Only the response's success flag is read, and it is handed to onChangeGroupNameSuccess.
          view.onChangeGroupNameSuccess(response.isSuccess());
        }
        MethodTraceHelper.exit(4849839,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onSuccess (Lcom.wellaria.zenverex.im.bean.remotebean.BaseResponse;)V");
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
        MethodTraceHelper.enter(4841304,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onError");
        // Failures pass the error code and message through unchanged to onChangeGroupNameFail.
        OrderInfoView view = getActualView();
        if (view != null) {
          view.onChangeGroupNameFail(errorCode, errorMsg);
        }
        MethodTraceHelper.exit(4841304,
            "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter$1.onError (ILjava.lang.String;)V");
      }
    });
    MethodTraceHelper.exit(4461545,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.changeGroupName (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
  }

  @Override
  public void release() {
    MethodTraceHelper.enter(4803064,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.onDestroy");
    // Called on teardown; dispose() comes from BasePresenter2, and apart from the model this class
    // holds no state of its own to clear.
    dispose();
    MethodTraceHelper.exit(4803064,
        "com.wellaria.zenverex.im.mvp.presenter.ModifyGroupNamePresenter.onDestroy ()V");
  }
}
