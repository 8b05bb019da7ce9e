/*
 * Routes a payment message to a WeChat SDK flow chosen by a numeric pay type. The choices are a
 * direct app payment from a JSON order, a mini-program launch built from a Base64-wrapped prepay
 * order, or a mini-program launch described by the message itself. The two order-based flows first
 * check that WeChat is installed and supports a recent enough API, and they show a toast and stop
 * if not. The mini-program flows read the app id and path straight from the parsed message.
 */
package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.drip.live.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.MiniprogramOrder;
import com.tg.live.entity.WxOrder;
import com.tg.live.entity.WxOrderH;

public class PayHelper {

    /**
     * Types 1 and 3 take the same path, and type 4 only shows a toast. Any value outside 1 to 6
     * does nothing.
     */
    public static void payByType(Activity context, int payType, String msg){
        switch(payType) {
            case 1:
                launchWxOrder(context, msg);
                break;
            case 2:
                launchWxPrepay(context, msg);
                break;
            case 3:
                launchWxOrder(context, msg);
                break;
            case 4:
                ToastUtils.show((CharSequence) "\u6682\u4e0d\u652f\u6301\u8be5\u652f\u4ed8\u65b9\u5f0f,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                break;
            case 5:
                launchMiniProgram(context, msg);
                break;
            case 6:
                launchMiniProgramWithType(context, msg);
                break;
        }
    }

    private static void launchWxPrepay(Context context, String msg){
        if(!checkWxAvailable(context)){
            return;
        }
        // Type 2 messages arrive as Base64-wrapped JSON, which is decoded with the platform
        // default charset before parsing.
        msg = new String(Base64.decode(msg, Base64.NO_WRAP));
        WxOrder order = JsonParser.fromJson(msg, WxOrder.class);
        // A null order, a false code or a missing prepay id stops here with a toast, before any
        // request is built.
        if(order == null || !order.getCode() || TextUtils.isEmpty(order.getPrepayId())){
            ToastUtils.show((CharSequence) "");
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "", false);
        api.registerApp("");
        String userName = order.getOriginalId();//原始id
        // The mini-program receives the app id and prepay id as query parameters on its index
        // page.
        String path = "pages/index/index?appId=" + order.getAppId() + "&prepayId=" + order.getPrepayId();//拉起的小程序的path
        int miniprogramType = 0;//拉起小程序的类型,// 拉起小程序的类型，测试版填1，体验版填2

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        api.sendReq(req); // 向微信发送请求
    }

    private static void launchWxOrder(Context context, String msg){
        if(!checkWxAvailable(context)){
            return;
        }
        // Unlike type 2, this message is parsed as plain JSON with no Base64 step, and the payment
        // itself is handed to WxPayHelper.
        WxOrderH order = JsonParser.fromJson(msg, WxOrderH.class);
        if(order == null){
            ToastUtils.show((CharSequence) "");
            return;
        }
        WxPayHelper.pay(context, order);
    }

    public static void launchMiniProgram(Context context, String msg){
        // The message must parse to an order, because its app id is read on the next line. This
        // flow runs no install or version check.
        final MiniprogramOrder order = JsonParser.fromJson(msg, MiniprogramOrder.class);
        final IWXAPI api = WXAPIFactory.createWXAPI(context, order.getAppId(), false);
        api.registerApp(order.getAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = order.getUserName();
        req.path = order.getPath();
        // The type is fixed at 0 here, whereas launchMiniProgramWithType takes it from the
        // message.
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    public static void launchMiniProgramWithType(Context context, String msg){
        final MiniprogramOrder order = JsonParser.fromJson(msg, MiniprogramOrder.class);
        final IWXAPI api = WXAPIFactory.createWXAPI(context, order.getAppId(), false);
        api.registerApp(order.getAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = order.getUserName();
        req.path = order.getPath();
        // This line is the only difference from launchMiniProgram: the launch type comes from the
        // order.
        req.miniprogramType = order.getMiniprogramtype();
        api.sendReq(req);
    }

    private static boolean checkWxAvailable(Context context){
        // Created only to probe installation and the supported API level. launchWxPrepay builds
        // its own API object afterwards.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "", true);
        if(!wxApi.isWXAppInstalled()){
            ToastUtils.show(R.string.register_weixin_fail);
            return false;
        }
        wxApi.registerApp("");
        //获取当前微信SDK版本号
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Below a fixed minimum supported API level, the flow stops with a toast.
        if (wxSdkVersion < 570425345) {
            ToastUtils.show(R.string.wx_pay_not_support);
            return false;
        }
        return true;
    }
}
