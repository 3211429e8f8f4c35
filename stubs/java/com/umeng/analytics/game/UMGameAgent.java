// Stand-in for the analytics SDK's game agent: keeps each call with its parameters (through MobclickAgent) and prints it.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("UMGameAgent init");
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("UMGameAgent setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        MobclickAgent.record("UMGameAgent startLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("UMGameAgent finishLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("UMGameAgent failLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.record("UMGameAgent pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.record("UMGameAgent pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.record("UMGameAgent buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.record("UMGameAgent use " + item + " " + number + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.record("UMGameAgent bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        MobclickAgent.record("UMGameAgent bonus " + item + " " + number + " " + price + " " + trigger);
    }
}
