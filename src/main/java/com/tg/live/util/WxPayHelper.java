/*
 * Hands a server-prepared payment order to the payment app through its IWXAPI SDK object.
 */
package com.tg.live.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.WxOrderH;

public class WxPayHelper {

    public static void pay(Context context, WxOrderH orderH){
        String appId = orderH.getAppId();
        // The API object is created and registered with the order's own app id, so each call uses
        // whichever id the order carries.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);
        // Every field, signature included, is copied from the order; only extData is set here, to
        // a fixed string.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = orderH.getPartnerId();
        request.prepayId= orderH.getPrepayId();
        request.nonceStr= orderH.getNonceStr();
        request.timeStamp= orderH.getTimeStamp();
        request.packageValue = orderH.getPackageX();
        request.sign= orderH.getPaySign();
        request.extData	= "app data";
        msgApi.sendReq(request);
    }

}
