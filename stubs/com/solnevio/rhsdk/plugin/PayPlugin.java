// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.plugin;

import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.interfaces.IPay;
import com.solnevio.rhsdk.utils.RHLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stands in for the RH order server, then hands the order to the channel's pay adapter.
 */
public class PayPlugin {
    private static PayPlugin instance;
    private IPay pay;

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void init(IPay payAdapter) {
        pay = payAdapter;
    }

    /**
     * Gives the order a new order id and the channel order: the game's order id as callbackInfo,
     * the notify address from the settings, the logged-in user, the amount and an MD5 sign of
     * those values. With nobody logged in, accountId is left out.
     */
    public void pay(PayParams params) {
        if (pay == null) {
            RHLogger.getInstance().e("PayPlugin: no pay adapter, RHSDK.init has not run");
            return;
        }
        UToken user = RHSDK.getInstance().getUToken();
        String accountId = user == null ? null : user.getUid();
        String notifyUrl = RHSDK.getInstance().getSDKParams().getString("RH_PAY_NOTIFY_URL");
        String amount = String.valueOf(params.getPrice());
        params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
        JSONObject order = new JSONObject();
        try {
            order.put("callbackInfo", params.getCpOrderID());
            order.put("notifyUrl", notifyUrl);
            order.put("accountId", accountId);
            order.put("amount", amount);
            order.put("signType", "MD5");
            order.put("sign", md5(params.getCpOrderID() + notifyUrl + accountId + amount + "MD5"));
        } catch (JSONException e) {
            RHLogger.getInstance().e("PayPlugin: " + e);
        }
        params.setChannelOrder(order);
        pay.pay(params);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
