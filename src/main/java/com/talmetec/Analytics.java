package com.talmetec;

import android.text.TextUtils;

import com.talmetec.dispatch.AnalyticsDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.sdk.manager.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that forward game analytics calls to {@link AnalyticsDispatcher}.
 */
public final class Analytics {

    private static HashMap<String, String> parseJsonToMap(String json) {

        HashMap<String, String> map = new HashMap<>();
        try {

            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray nameArray = jsonObject.names();

                // names() is null for an empty object
                if (nameArray != null) {
                    for (int i = 0; i < nameArray.length(); i++) {
                        map.put(nameArray.getString(i), jsonObject.getString(nameArray.getString(i)));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 发送 event 事件
     *
     * @param eventId event 事件描述
     */
    public static void sendSimpleEvent(String eventId) {
        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), eventId);
    }

    /**
     * 发送带属性的event 事件
     *
     * @param eventId event 事件描述
     * @param attr    属性
     */
    public static void sendEvent(String eventId, String attr) {
        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), eventId, attr);
    }

    public static void sendEventJson(String eventId, String attr) {

        if (TextUtils.isEmpty(attr)) {
            return;
        }

        HashMap<String, String> map = parseJsonToMap(attr);

        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), eventId, map);
    }

    /**
     * 发送带属性的event 事件
     *
     * @param eventId   event 事件描述
     * @param extraData hashmap
     */
    public static void sendEventWithParams(String eventId, HashMap<String, String> extraData) {
        AnalyticsDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), eventId, extraData);
    }

    /**
     * 设置首次启动事件，只传入 extraData 的键
     *
     * @param extraData hashmap
     */
    public static void sendFirstLaunch(HashMap<String, String> extraData) {
        Set<String> keys = extraData.keySet();

        ArrayList<String> tmpList = new ArrayList<>();
        tmpList.addAll(keys);

        AnalyticsDispatcher.getInstance().setFirstLaunchEvent(SdkManager.sharedInstance().getContext(), tmpList);
    }

    /**
     * 发送带属性的event 事件
     *
     * @param eventId  event 事件描述
     * @param attr     属性
     */
    public static void sendEventValue(String eventId, HashMap<String, String> attr, int acc_limt) {
        AnalyticsDispatcher.getInstance().eventValue(SdkManager.sharedInstance().getContext(), eventId, attr, acc_limt);
    }

    /**
     * 记录用户
     *
     * @param account    账号
     * @param accountTyp 账号类型
     */
    public static void signIn(String account, String accountTyp) {
        AnalyticsDispatcher.getInstance().profileSignIn(account, accountTyp);
    }

    public static void signInUser(String account) {
        AnalyticsDispatcher.getInstance().profileSignIn(account);
    }

    public static void signOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }


    /**
     * 开始关卡统计.
     */
    public static void startLevel2(String mapId) {
        AnalyticsDispatcher.getInstance().startLevel(mapId);
    }

    public static void failLevel2(String mapId, String mapInfo) {
        AnalyticsDispatcher.getInstance().failLevel(mapId, mapInfo);
    }

    public static void finishLevel2(String mapId, String mapInfo) {
        AnalyticsDispatcher.getInstance().finishLevel(mapId, mapInfo);
    }

    /**
     * 设置等级
     */
    public  static  void  setPlayerLevel2(int level){
        AnalyticsDispatcher.getInstance().setPlayerLevel(level);
    }

    public static void startPage(String pageContent) {
        AnalyticsDispatcher.getInstance().onPageStart(pageContent);
    }

    public static void endPage(String pageContent) {
        AnalyticsDispatcher.getInstance().onPageEnd(pageContent);
    }

    /**
     * 充值记录
     *
     * @param cash     充值金额
     * @param order_id 订单id
     * @param business 订单类型
     * @param payamt_coins 　支付的金币数量
     * @param pay_type 　支付方式
     */
    public static void recordPayment(double cash, String order_id, int business, double payamt_coins, int pay_type) {
        AnalyticsDispatcher.getInstance().pay(cash, order_id, business, payamt_coins, pay_type);
    }

    /**
     * 充值记录
     *
     * @param cash         交易金额
     * @param payamt_coins 交易金额返回的金币数量
     * @param way          充值模式
     */
    public static void recordRevenue(double cash, double payamt_coins, int way) {
        AnalyticsDispatcher.getInstance().pay(cash, payamt_coins, way);
    }

    /**
     * 购买记录
     *
     * @param name   虚拟币购买的名称
     * @param num    购买数量
     * @param income 购买时使用的游戏币数量
     */
    public static void recordBuy(String name, int num, double income) {
        AnalyticsDispatcher.getInstance().buy(name, num, income);

    }

    /**
     * 虚拟币使用记录
     *
     * @param name  使用虚拟币的名称
     * @param num   购买数量
     * @param price 使用时的虚拟币价格
     */
    public static void recordUse(String name, int num, double price) {
        AnalyticsDispatcher.getInstance().use(name, num, price);
    }

    /**
     * 虚拟币赠送记录
     *
     * @param coin   命中获得的游戏币数量
     * @param source 命中源
     */
    public static void recordCurrencyBonus(double coin, int source) {
        AnalyticsDispatcher.getInstance().bonus(coin, source);
    }

    /**
     * 虚拟币赠送记录
     *
     * @param prop_name 物品名称
     * @param prop_num  物品数量
     * @param prop_cnt  相应物品单价
     * @param source    命中源
     */
    public static void recordBonus(String prop_name, int prop_num, double prop_cnt, int source) {
        AnalyticsDispatcher.getInstance().bonus(prop_name, prop_num, prop_cnt, source);
    }

}
