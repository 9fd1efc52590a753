package com.wellaria.zenverex.im.observer;

import android.util.Pair;

import java.util.List;

/**
 * 需要对事件增加额外参数，实现这个接口
 */
public interface BuriedPointParamAppender {

    /**
     * 增加参数
     * @param eventName 事件名称
     * @param pairList  待处理的参数列表
     */
    void appendBuriedPointPara(String eventName, List<Pair<String,String>> pairList);

}
