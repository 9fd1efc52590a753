/*
 * Base for MQTT message callbacks whose subclasses name their topics through bizTag. subscribe
 * records the subscription type and registers this object with MqttHelper and with MqttManager, on
 * the IM channel for type 0 or the push channel for type 1. unSubscribe later reads the recorded
 * type to remove it from MqttManager the same way. subscribe must therefore run before
 * unSubscribe, and bizTag must return the same value for both calls.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.ellenia.wp.lib.mqtt.MqttHelper;
import com.ellenia.wp.lib.mqtt.MqttMessage2;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager;

public abstract class LifecycleMqttMsgCallback implements LifecycleObserver, MqttMessage2 {

    /**
     * Defaults to 0, so unSubscribe called before any subscribe takes the IM branch; values other
     * than 0 and 1 register and remove nothing.
     */
    private int subscribeType;



    public void subscribe(int subscribeType, AppCompatActivity activity) {
        this.subscribeType = subscribeType;
        if (subscribeType == 0) { //subscribeType 0 im消息
            MqttHelper.attachImCallback(bizTag(), this);
            MqttManager.getInstance().subscribeIm(bizTag(), this);
            return;
        }
        if (subscribeType == 1) { //subscribeType 1 push消息
            LogUtils.offlineLogger().log("hll_mqtt","mqtt订阅操作 " + bizTag());
            // A push tag may carry several topics joined by "&"; "a&b" splits into "a" and "b",
            // and each is attached and subscribed on its own.
            if (bizTag().contains("&")) {
                String[] split = bizTag().split("&");
                for (String str : split) {
                    MqttHelper.attachPushCallback(str, this);
                    MqttManager.getInstance().subscribePush(str, this);
                }
            } else {
                MqttHelper.attachPushCallback(bizTag(), this);
                MqttManager.getInstance().subscribePush(bizTag(), this);
            }
            return;
        }
    }

    public void unSubscribe(){
        if(this.subscribeType == 0){
            MqttManager.getInstance().unSubscribeIm(bizTag(),this);
        } else if(this.subscribeType == 1){
            if (bizTag().contains("&")) {
                String[] split = bizTag().split("&");
                for (String str : split) {
                    // The all-topic entry goes through unSubscribePush with false instead of the
                    // two-argument form.
                    if(MqttManager.getInstance().messageAbilityAllTopic.equals(str)){
                        MqttManager.getInstance().unSubscribePush(str,this,false);
                    }else {
                        MqttManager.getInstance().unSubscribePush(str,this);

                    }
                }
            } else {
                if(MqttManager.getInstance().messageAbilityAllTopic.equals(bizTag())){
                    MqttManager.getInstance().unSubscribePush(bizTag(),this,false);
                }else {
                    MqttManager.getInstance().unSubscribePush(bizTag(),this);
                }
            }
        }
    }


    /**
     * Topic key for this callback; subscribe and unSubscribe each read it again, so it must not
     * change between them.
     */
    public abstract String bizTag();

}
