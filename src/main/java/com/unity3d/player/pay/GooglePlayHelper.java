/*
 * Wraps the Play Billing client for one app context. create builds a BillingClient with this
 * object as the purchase listener and starts a connection; once setup reports OK, it queries
 * subscription purchases. Each purchased item from that query is acknowledged if needed, reported
 * through MethodUtils.sendMessage and then consumed. Purchases that arrive in onPurchasesUpdated
 * after doPay's billing flow are consumed directly. A failed consume whose debug message mentions
 * a server error schedules a new query five seconds later on the shared handler, so control loops
 * back through the same path.
 */
package com.unity3d.player.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sydatro.applovin.log.MethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the purchase, connection and query listener for the client it builds, so every billing
 * callback arrives on this one instance.
 */
public class GooglePlayHelper implements PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener {
    private BillingClient billingClient;
    private boolean isBillingSetupFinished;
    private static final String TAG = "GooglePlayHelper";
    private Context app;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the helper must be
     * built on a thread with a Looper; the delayed re-query runs on that thread.
     */
    private Handler handler = new Handler();
    private final int consumeImmediately = 0;
    /**
     * Passed as consumePuchase's state; only this value lets a server-error consume failure
     * schedule the delayed re-query.
     */
    private final int consumeDelay = 1;

    public GooglePlayHelper(Context app) {
        this.app = app;
    }

    /**
     * Must run before any other method, since every other method dereferences billingClient.
     */
    public void create() {
        MethodUtils.e(TAG, "create");
        // Each call builds a fresh client and overwrites the field, so a reconnect drops the
        // reference to the previous client.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            MethodUtils.e(TAG, "BillingClient: Start connection...");
            // The setup outcome arrives asynchronously in onBillingSetupFinished or
            // onBillingServiceDisconnected.
            billingClient.startConnection(this);
        }
    }


    /**
     * BillingClient 发现购买
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMsg = billingResult.getDebugMessage();
        MethodUtils.e(TAG, "responseCode: " + responseCode + ", debugMsg: " + debugMsg);
        // The response code is checked per item, so on any non-OK code, such as a user cancel,
        // every purchase is skipped. A null list is ignored.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * BillingClient 连接断开,重连
     */
    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects by rebuilding the whole client through create; an exception thrown while
        // rebuilding is printed and swallowed, and no further attempt is scheduled here.
        isBillingSetupFinished = false;
        MethodUtils.e(TAG, "onBillingServiceDisconnected: ");
        try {
            create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接成功后查询购买记录
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        MethodUtils.e(TAG, "onBillingSetupFinished: " + responseCode);
        // Only an OK setup leads to the query; other codes are just logged.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "onBillingSetupFinished: OK");
            queryPurchases();
        }
    }

    /**
     * 检查之前是否消耗
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            MethodUtils.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        // Requests SUBS-type purchases; results come back to onQueryPurchasesResponse on this
        // object. The delayed retry in consumePuchase also lands here.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
        MethodUtils.e(TAG, "queryPurchases: BillingClient ready");
    }


    /**
     * 查询结果回调
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesResult) {
        int responseCode = billingResult.getResponseCode();
        // A non-OK code or a null list ends the pass without any action.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchasesResult != null) {
            for (Purchase item : purchasesResult) {
                MethodUtils.e(TAG, "queryPurchases: BillingClient ready=" + item.isAutoRenewing()+"88888");

                Purchase purchase = null;
                try {
                    // Rebuilds the Purchase from its JSON and signature; the JSONException that
                    // constructor declares is caught below, so one bad item does not stop the
                    // loop.
                    purchase = new Purchase(item.getOriginalJson(), item.getSignature());
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            MethodUtils.e(TAG, "queryPurchases: BillingClient ready=" + purchase.isAcknowledged());
                            // Acknowledging is asynchronous and its result is not awaited, so the
                            // consume below starts right after it.
                            acknowledgePurchase(purchase);
                        }
                        if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                            Log.e(TAG, "queryPurchases: 上报服务器 然后给谷歌");
                            // The same message is sent again from consumePuchase's callback when
                            // consume returns OK.
                            MethodUtils.sendMessage("10004","30001","");
                            consumePuchase(purchase,consumeDelay);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * state picks the failure handling. With state 1 and a debug message containing the
     * server-error text, queryPurchases runs again after 5000 ms and re-consumes any item still
     * PURCHASED; that repeats each time the failure recurs. With state 0, or on any other failure,
     * the error is only logged.
     */
    public void consumePuchase(Purchase purchase, final int state) {
        /**
         * 这里就给谷歌反馈了,成功不成功都会反馈
         */
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(purchase.getPurchaseToken());
        billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "onConsumeResponse,code=BillingResponseCode.OK");
                    MethodUtils.sendMessage("10004","30001","");
                } else {
                    Log.e(TAG, "onConsumeResponse=getDebugMessage==" + billingResult.getDebugMessage());
                    if(state==consumeDelay){
                        // Matches on a substring of the debug message, so a failure worded
                        // differently is not retried, whatever its code.
                        if (billingResult.getDebugMessage().contains("Server error, please try again")){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryPurchases();
                                }
                            }, 5000);
                        }

                    }
                }
            }
        });
    }


    /**
     * 用于确认没有通过consume功能来使用掉的商品
     *
     * @param purchase 购买完成后返回的购买信息Purchase对象
     */
    public void acknowledgePurchase(Purchase purchase) {
        // Only the purchase token identifies what is acknowledged.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener responseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // 处理购买成功确认
                    Log.i(TAG, "Acknowledge purchase success");
                } else {
                    // 处理购买确认失败
                    Log.i(TAG, "Acknowledge purchase failed," + "code=" + responseCode + ",\nerrorMsg=" + billingResult.getDebugMessage());
                }
            }
        };

        // The outcome is only logged in either case; nothing retries a failed acknowledgement.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, responseListener);
    }

    /**
     * Looks up INAPP details for the single productId, then launches the purchase screen on
     * _activity from the details callback. The purchase result arrives later in
     * onPurchasesUpdated, not here.
     */
    public void doPay(final String productId, final Activity _activity) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        // 设置须查询商品的类型
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // An empty or null details list is only logged, so the caller gets no
                        // signal that the product was not found.
                        if (MethodUtils.isNotEmpty(skuDetailsList)) {
                            for (SkuDetails details : skuDetailsList) {
                                Log.e(TAG, "details.getSku():" + details.getPrice());
                                Log.e(TAG, "details.getSku():" + details.getSku());
                                // Only an exact id match is launched; the code returned by
                                // launchBillingFlow covers starting the flow, not the purchase
                                // itself.
                                if (productId.equals(details.getSku())) {
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                                    int responseCode = billingClient.launchBillingFlow(_activity, billingFlowParams).getResponseCode();
                                }
                            }
                        }else {
                            MethodUtils.e("没有查到货物");
                        }
                    }
                });
    }


    //google回调
    public void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending, are left untouched here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.e(TAG, "onSkuDetailsResponse:size=通知服务端");
            Log.e(TAG, "onSkuDetailsResponse:size=" + purchase.toString());
            // 消耗
            consumePuchase(purchase, consumeDelay);
        }

    }
}
