/*
 * Integer codes for the network connection kind: -1 none, 1 Wi-Fi, 2 to 5 mobile 3G or 2G in WAP
 * or NET form, 6 default, 7 4G.
 */
package com.my.adsdk.view;

public class NetHttpConst {
    public static final int NET_TYPE_NO_CONNECTION = -1;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE_3G_WAP = 2;
    public static final int NET_TYPE_MOBILE_3G_NET = 3;
    public static final int NET_TYPE_MOBILE_2G_WAP = 4;
    public static final int NET_TYPE_MOBILE_2G_NET = 5;
    public static final int NET_TYPE_DEFAULT = 6;
    public static final int NET_TYPE_MOBILE_4G = 7;
}
