/*
 * Holds process-wide mutable static settings: ad switches, cached shared data, and values read
 * once from LApp and the app resources. All initializers run when the class is first touched, so
 * LApp's context and instance must be ready before any field here is read.
 */
package com.yl.vlibrary.app;

import android.graphics.Bitmap;

import com.yl.vlibrary.R;

import java.util.List;

public class LConstant {
   /**
    * Negates the ad_open resource, so it is true when that resource is false.
    */
   public static boolean FORCE_AD= !LApp.getContext().getResources().getBoolean(R.bool.ad_open);//强制显示广告
   public  static boolean ADVERTISING_CSJ=true;
   public static String ADVERTISING_CSJ_NAME="\u7a7f\u5c71\u7532";

  //服务控制中心广告开关
  public static boolean REQUEST_AD_SWITCH = false;
  /**
   * These ad-type switches all start false.
   */
  public static boolean GMFullVideoAd = false;
  public static boolean GMSplashAd = false;
  public static boolean GMRewardAd = false;
  public static boolean GMInterstitialFullAd=false;
  public static boolean GMNativeAd = false;
  public static boolean GMBannerAd = false;
  public static boolean GMDrawAd = false;
  /**
   * Both start null until assigned.
   */
  public static List<String> dataAudio;
  public static Bitmap bitmap;

  public static String SP_NAME= "yl";
  public static boolean LOGIN_PRINT = false;
  public static boolean b_isShow = false;

  public static int FAIL_AND_AGAIN = 400;//请求失败时重新请求的间隔时长
  /**
   * Captured once at class initialization, so later changes in LApp are not reflected here.
   */
  public static String APPID = LApp.getInstance().getAppid();
  public static String CSJ_ID = LApp.getInstance().getCsjId();
  public static String VERSION_KEY = LApp.getInstance().getVersionKey();//服务中心版本key
  public static int time_Foreground = 180;//缓冲时间
  public static String marketKey = LApp.getChannel();
  /**
   * Resource values are fixed at first class access and do not follow later configuration changes.
   */
  public static String app_stop_info = LApp.getContext().getResources().getString(R.string.app_stop_info);
  public static String CSJ_NAME = LApp.getContext().getResources().getString(R.string.CSJ_NAME);
  public static int delayMillis = LApp.getContext().getResources().getInteger(R.integer.delayMillis);
  public static int jump_to = LApp.getContext().getResources().getInteger(R.integer.jump_to);
  public static String incloudModule = LApp.getContext().getResources().getString(R.string.incloudModule);
}
