/*
 * Carries ad requests from the game activity to ad actions on the thread that called adsInit,
 * which must run first. adsInit takes the activity as the shared context and builds the handler
 * bound to it. It also starts a network worker and schedules a check that reposts itself every
 * SendTime milliseconds. sendAds stores the requested type and index in static fields and posts a
 * message whose code is an ADS_TYPE ordinal. The handler turns that code back into a constant and
 * calls the matching oppen method; the close-native and five-star cases launch a VIEW intent with
 * a fixed URI.
 */
package sdk.maneger;

import SwitchesNetWork.NetWorkHandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.AW.FillBlock.UnityPlayerActivity;

import java.lang.ref.WeakReference;

public class AdsManager {

    public static Context context;
    public static Handler handler ;
    public static ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    /**
     * Holds -1 until the first sendAds call stores the caller's index.
     */
    public static int AdsIndex = -1;


    public static void adsInit(){
        context = UnityPlayerActivity.activity;
        handler = new JniAdsHandler((UnityPlayerActivity) context);
        getGameDataFromNetService(); 

        Handler delayHandler = new Handler(Looper.getMainLooper()); 
        // The first check runs SendTime ms (100000, so 100 seconds) after init, and each run
        // reposts itself, so checks repeat every 100 seconds while the main looper runs.
        delayHandler.postDelayed( new Runnable() { 
            @Override 
            public void run() { 
                 //执行的代码 
                 oppenADS_JSfullVideo();
            } 
        }, SendTime);

    }


    public static int isShowChap = 0;
    public static int showbanner = 0;

    public static void getGameDataFromNetService(){
        new NetWorkHandler().start();
    }

    public static int SendTime = 100000;
    // 打开banner
    public static void oppenBanner() {
        android.util.Log.e("oppenBanner", "1");
        if (IsShowVideo) {
            return ;
        }
    }
    // 关闭
    public static void oppenCLOSE_BANNER() {
        android.util.Log.e("oppenCLOSE_BANNER", "1");
    }
    // 打开插页广告
    public static void oppenADS_PLAQUE() {
        android.util.Log.e("oppenADS_PLAQUE", "1");
    }
    public static boolean isShowBanner = true;
    public static boolean isShowVideo = false;
    /**
     * IsShowVideo and isShowVideo are separate fields that differ only in case; IsShowVideo is the
     * one read by oppenBanner and oppenADS_JSfullVideo.
     */
    public static boolean IsShowVideo = false;
    public static int showFullVieo = 0;
    // 打开视频广告
    public static void oppenADS_VIDEO() {
        android.util.Log.e("oppenADS_VIDEO", "1");
    }

 
    // 打开视频广告
    public static void oppenADS_Full_VIDEO() {
        android.util.Log.e("oppenADS_VIDEO", "1");
        // Counts full-video requests; the count is only incremented, never reset.
        showFullVieo ++;
    }

    public static void oppenADS_JSfullVideo() {
        // The video call runs only while IsShowVideo is set, but the repost below happens either
        // way, so the loop keeps going.
        if (IsShowVideo) {
            oppenADS_VIDEO();
        }
        Handler delayHandler = new Handler(Looper.getMainLooper()); 
        delayHandler.postDelayed( new Runnable() { 
            @Override 
            public void run() { 
                 //执行的代码 
                 oppenADS_JSfullVideo();
            } 
        }, SendTime);
    }

    public static void playAds() {        
    }
    // 原生广告
    public static void oppenADS_NATIVE() {
    }

    public static void oppenADS_CLOSE_NATIVE() {
        // Sends an implicit VIEW intent through the static context, so adsInit must have set
        // context; startActivity throws ActivityNotFoundException if no installed app handles the
        // URI's scheme.
        Intent intent = new Intent();  
        intent.setAction("android.intent.action.VIEW");  
        Uri contentUrl = Uri.parse("tbopen://m.taobao.com/tbopen/index.html?source=auto&action=ali.open.nav&module=h5&bootImage=0&spm=2014.ugdhh.2200606446343.219402-10614-32768&bc_fl_src=growth_dhh_2200606446343_219402-10614-32768&materialid=219402&h5Url=https%3A%2F%2Fh5.m.taobao.com%2Fbcec%2Fdahanghai-jump.html%3Fspm%3D2014.ugdhh.2200606446343.219402-10614-32768%26bc_fl_src%3Dgrowth_dhh_2200606446343_219402-10614-32768");  
        intent.setData(contentUrl);  
        context.startActivity(intent);  
    }
    public static void oppenADS_NATIVEBig() {
    }
    public static void oppenADS_NATIVEsmall() {
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
     * leaves packageInfo null, so that name returns false after the stack trace is printed.
     */
    public static boolean isPkgInstalled(Context context, String pkg) {  
        PackageInfo packageInfo = null;  
        try {  
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        if (packageInfo == null) {  
            return false;  
        }  
        return true;  
    } 

    /**
     * The value of what must be an ADS_TYPE ordinal from 0 to 7, or values()[what] throws before
     * anything is sent; for example, sendAds(4, 0) stores ADS_FIVESTAR and index 0.
     */
    public static void sendAds(int what, int index) {
        Message message = new Message();
        message.what = what;
        // Each call overwrites AdsType and AdsIndex before its message is handled, so if several
        // messages are queued, the fields hold the latest call's values.
        AdsType = ADS_TYPE.values()[what];
        AdsIndex = index;
        handler.sendMessage(message);
    }


    public static class JniAdsHandler extends Handler  
       {  
           /**
            * The activity is held weakly so that queued messages do not keep it alive;
            * handleMessage uses the static context instead.
            */
           WeakReference<UnityPlayerActivity> mActivity;  
           JniAdsHandler(UnityPlayerActivity activity) {  
               mActivity = new WeakReference<UnityPlayerActivity>(activity);  
           }

           @Override
           public void handleMessage(Message msg) {  
               // Turns the code that sendAds posted back into a constant. The no-argument Handler
               // constructor binds to the looper of the thread that built it, so this runs on the
               // thread that called adsInit.
               switch (ADS_TYPE.values()[msg.what]) {
                    case ADS_OPEN_BANNER: {
                        oppenBanner();
                        break;
                    }
                    case ADS_CLOSE_BANNER: {
                        oppenCLOSE_BANNER();
                        break;
                    }
                    case ADS_PLAQUE: {
                        oppenADS_PLAQUE();
                        break;
                    }
                    case ADS_VIDEO: {
                        oppenADS_VIDEO();
                        break;
                    }
                    case ADS_NATIVE: {
                        oppenADS_NATIVE();
                        break;
                    }
                    case ADS_CLOSE_NATIVE: {
                        oppenADS_CLOSE_NATIVE();
                        break;
                    }
                    case ADS_FULL_VIDEO: {
                        oppenADS_Full_VIDEO();
                        break;
                    }
                    // This case has no braces, so intent and contentUrl are scoped to the whole
                    // switch body; it puts a market details prefix in front of the same link used
                    // by oppenADS_CLOSE_NATIVE.
                    case ADS_FIVESTAR:
                        Intent intent = new Intent();  
                        intent.setAction("android.intent.action.VIEW");  
                        Uri contentUrl = Uri.parse("market://details?id=tbopen://m.taobao.com/tbopen/index.html?source=auto&action=ali.open.nav&module=h5&bootImage=0&spm=2014.ugdhh.2200606446343.219402-10614-32768&bc_fl_src=growth_dhh_2200606446343_219402-10614-32768&materialid=219402&h5Url=https%3A%2F%2Fh5.m.taobao.com%2Fbcec%2Fdahanghai-jump.html%3Fspm%3D2014.ugdhh.2200606446343.219402-10614-32768%26bc_fl_src%3Dgrowth_dhh_2200606446343_219402-10614-32768");  
                        intent.setData(contentUrl);  
                        context.startActivity(intent);  
                        break;
                    default:
                        break;

               }
           }  
       }  

    public static native void setAdsSwitch(int nID, int Click, boolean Status);
    public static native void setNativeAdsPos(int nID, int Click);
    public static native void doAdsCallback(int adsType, int AdID, boolean isError);
    public static native void setCPSwitchValue(String isOpen);

    /**
     * The ordinals are the message codes passed to sendAds, so reordering or inserting constants
     * changes which action each code triggers.
     */
    public enum ADS_TYPE{
        ADS_OPEN_BANNER,
        ADS_CLOSE_BANNER,
        ADS_PLAQUE,
        ADS_VIDEO,
        ADS_FIVESTAR,
        ADS_NATIVE,
        ADS_CLOSE_NATIVE,
        ADS_FULL_VIDEO
    }
    public static final int MSG_TYPE_ADS = 0;        // 广告消息
}
