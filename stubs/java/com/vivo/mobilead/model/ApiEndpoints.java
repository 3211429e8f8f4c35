// Stands in for the ad SDK's server addresses. They are hidden in the app, so they start empty; a test sets them to a loopback server.
package com.vivo.mobilead.model;

public class ApiEndpoints {
    public static String AD_LIST = "";
    public static String AD_DETAIL = "";
}
