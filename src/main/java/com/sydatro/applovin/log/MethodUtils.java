/*
 * Static helpers for the ad bridge: log helpers gated by APP_DEBUG, a recursive emptiness test,
 * Gson conversion, and a push to the Unity scene. sendMessage uses all of these together. It
 * builds a small map, logs the map's JSON, and delivers the same JSON to Unity. The Firebase and
 * activity code use isEmpty as their null-and-blank test.
 */
package com.sydatro.applovin.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sydatro.applovin.utlis.AdListIDBean;
import com.unity3d.player.UnityPlayer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MethodUtils {
    /**
     * Master switch for d, e, i and w. When it is false they print nothing. It is public and
     * mutable, so any caller can change it at runtime.
     */
    public static boolean APP_DEBUG=true;

    public static String TAG = "CALL_APP:";

    public static void d(String tag, String message) {
        if (APP_DEBUG) {
            // TextUtils.isEmpty is true for null as well as for "", so a null message is dropped
            // and never passed to Log.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Log.d(tag, message);
        }
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void e(String tag, String message) {
        if (APP_DEBUG) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Log.e(tag, message);
        }
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String tag, String message) {
        if (APP_DEBUG) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Log.i(tag, message);
        }
    }


    public static void i(String message) {
        i(TAG, message);
    }

    public static void w(String tag, String message) {
        if (APP_DEBUG) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Log.w(tag, message);
        }
    }
    /**
     * Null counts as empty, and so does a zero-length CharSequence, Collection or Map. Any other
     * object is never empty, including a primitive array such as int[].
     */
    public static boolean isEmpty(Object obj) {
        if(null==obj){
            return true;
        }
        if(obj instanceof CharSequence){
            return ((CharSequence)obj).length()==0;
        }
        if(obj instanceof Collection){
            return ((Collection)obj).isEmpty();
        }
        if(obj instanceof Map){
            return ((Map)obj).isEmpty();
        }
        // An Object[] is empty when it has no elements or when every element is empty by this same
        // test, applied recursively. For example, {null, ""} is empty but {null, "a"} is not.
        if(obj instanceof Object[]) {
            Object[] object = (Object[])obj;
            if(object.length==0){
                return true;
            }
            boolean empty = true;
            for(int i = 0; i<object.length; i++) {
                if(!isEmpty(object[i])) {
                    empty = false;
                    break;
                }
            }
            return empty;
        }
        return false;
    }
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static String toJsonStr(Object object){
        Gson gson = new Gson();
        return gson.toJson(object);
    }
    public static AdListIDBean toJsonBean(String str){
        Gson gson = new Gson();
        return gson.fromJson(str,AdListIDBean.class);
    }
    /**
     * Sends JSON such as {"adType":…,"status":…,"postionAd":…}. The key order follows HashMap and
     * is not fixed. UnitySendMessage calls method SDKCallU3D on the scene object named
     * UnityCallSDK, so both names must match the Unity side.
     */
    public static void sendMessage(String adType, String status, String postionAd) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adType", adType);  // 广告类型
        map.put("status", status);  // 广告状态
        map.put("postionAd", postionAd); // 广告位置ID
        MethodUtils.e( "传递参数=" + toJsonStr(map));
        UnityPlayer.UnitySendMessage("UnityCallSDK", "SDKCallU3D", toJsonStr(map));
    }

}
