/*
 * Loads a Google Mobile Ads native ad, renders it into a TemplateView inflated from a layout, and
 * adds that view, hidden, on top of the Activity's content. showMaxNativeAD later sizes, positions
 * and reveals the prepared view using values from an AdParametersModel. closeNativeAd removes the
 * view and starts a fresh load with the model from the last show. The static fields share the ad,
 * its view and its params across these calls, so a show works only after a load has attached a
 * view, and a close acts only after a show has made it visible.
 */
package com.sydatro.applovin.load;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.sydatro.applovin.R;
import com.sydatro.applovin.admob.NativeTemplateStyle;
import com.sydatro.applovin.admob.TemplateView;
import com.sydatro.applovin.constant.Constant;
import com.sydatro.applovin.log.MethodUtils;
import com.sydatro.applovin.mmodel.AdParametersModel;

public class LoadMaxNativeADUtils {

    /**
     * The most recently loaded ad. The previous one is destroyed when a new one arrives.
     */
    private static NativeAd maxNativeAd;
    private static AdLoader adLoader;
    /**
     * The inflated container for the current ad. It is null after closeNativeAd until the next
     * load completes.
     */
    private static View views ;
    private static FrameLayout.LayoutParams params;
    /**
     * Set at show time. closeNativeAd reads it only after a show has made the view visible, which
     * is also when it is set.
     */
    private static AdParametersModel model;



    /**
     * The model's context must be an Activity, since the loaded view is added with addContentView.
     */
    public static void createMaxNativeAD(AdParametersModel nativeModel) {
        MethodUtils.e(nativeModel.getAdParametersid());
        MethodUtils.e(nativeModel.getAdParametersid());
        MethodUtils.e(nativeModel.getAdParametersid());
        // Both the load callback and the listener below capture nativeModel, for its context and
        // its position id.
        adLoader = new AdLoader.Builder(nativeModel.getContext(), nativeModel.getAdParametersid())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        MethodUtils.e("NativeADonNativeAdLoaded=" + nativeAd.toString());
                        if (MethodUtils.isNotEmpty(maxNativeAd)) {
                            maxNativeAd.destroy();
                        }
                        maxNativeAd = nativeAd;

                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT)).build();
                        LayoutInflater inflaters = (LayoutInflater) nativeModel.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                        // Inflated with a null parent, so the params created below are the ones
                        // used when the view is added.
                        views = inflaters.inflate(R.layout.main,null);
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        TemplateView template = views.findViewById(R.id.ad_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        // Added already hidden, so showMaxNativeAD can reveal it at once without
                        // waiting for a load.
                        views.setVisibility(View.GONE);
                        ((Activity)nativeModel.getContext()).addContentView(views,params);

                    }
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        MethodUtils.e("NativeADonAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        MethodUtils.e("NativeADonAdFailedToLoad=" + loadAdError);
                        // Reports the native type and the model's position id when a load fails.
                        MethodUtils.sendMessage(Constant.AD_NATIVE,Constant.SHOW_AD_USER,nativeModel.getAdPositionId());
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        MethodUtils.e("NativeADonAdLoaded=" );
                        MethodUtils.sendMessage(Constant.AD_NATIVE,Constant.SHOW_AD_USER,nativeModel.getAdPositionId());
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        MethodUtils.e("NativeADonAdClicked=" );
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                }).build();

        // Starts a request with default settings. Results arrive through the callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * The model's width, height and translations are used as raw pixel values, because
     * LayoutParams and setTranslationX/Y take pixels.
     */
    public static void showMaxNativeAD(AdParametersModel nativeModel){
        //首先判断对象是否存在
        if(MethodUtils.isNotEmpty(maxNativeAd)&&MethodUtils.isNotEmpty(params)&&MethodUtils.isNotEmpty(views)){
            model = nativeModel;
            // Reads the params the view holds since addContentView and edits them in place. The
            // new size applies when the view is next laid out, which revealing it requests.
            params = (FrameLayout.LayoutParams)views.getLayoutParams();

            // 设置 View 的宽度和高度
            params.width = nativeModel.getWidth();
            params.height = nativeModel.getHeight();
            // Translation shifts the drawn view from its laid-out top-left position without
            // changing the layout.
            views.setTranslationX(nativeModel.getTranslationX());
            views.setTranslationY(nativeModel.getTranslationy());
            views.setVisibility(View.VISIBLE);
            MethodUtils.e("控件显示出来了");
        }else{
            MethodUtils.e("控件加载失败了");
        }


    }

    /**
     * Acts only on a visible view. The view is hidden, taken off the screen and dropped, then a
     * new ad is loaded with the model from the last show.
     */
    public static void  closeNativeAd(Context context){
        MethodUtils.e("onADeND="+"closeNativeAd");
        // A second call is harmless: it finds a null or hidden view and only logs.
        if(views != null && views.getVisibility()==View.VISIBLE){
            views.setVisibility(View.GONE);
            ((ViewGroup) views.getParent()).removeView(views);
            // With view and params cleared, showMaxNativeAD fails its check until the reload below
            // adds a new view.
            views =  null;
            params = null;
            MethodUtils.e("onADeND="+"closeNativeAd");
            MethodUtils.e("onADeND="+model.getAdParametersid());
            MethodUtils.e("onADeND="+model.getAdPositionId());
            // The reload is asynchronous, so a show made right after a close finds no view and
            // only logs.
            createMaxNativeAD(model);
        }else{
            MethodUtils.e("onADeND="+"else");
        }

    }
}
