/*
 * Sets up process-wide state when the app starts: debug switches for logging, toasts and Umeng,
 * the show-ads flag, the test or release ad id set, then an asynchronous 4399 ad SDK init, and
 * finally Umeng analytics. The static instance and isDebug are read by ShowAdActivity. That
 * activity also polls isAdInitSuccess() and calls config4399Ad() again when init has not
 * succeeded. onCreate runs each step in an order that matters: debug mode comes first so later
 * steps already see it, and the ad id type is set before the SDK init reads the app id.
 */
package com.belnedex.www.drawlineto4399;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.belnedex.www.drawlineto4399.constant.ConstantTo4399;
import com.belnedex.www.drawlineto4399.log.LogUtil;
import com.belnedex.www.drawlineto4399.utils.TToast;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.jetbrains.annotations.NotNull;

public class DrawLineApplication extends MultiDexApplication {
    //全局上下文
    @NotNull
    public static DrawLineApplication instance;
    /**
     * Written only from the SDK init callbacks, so it stays false until onSucceed arrives, even
     * right after onCreate returns.
     */
    private boolean adInitSuccess = false;  //4399广告库是否初始化成功
    private static boolean isDebug;//是否为测试模式
    private boolean isShowAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any configuration so that code reaching DrawLineApplication.instance
        // during the steps below gets this object.
        instance = this;
        MultiDex.install(this);
        //控制调试信息的输出 true/false
        configDebugModel(BuildConfig.DEBUG);
        //是否显示广告
        configShowAd(true);
        //控制广告id为测试id Test/Relelse
        configAdIdType(BuildConfig.DEBUG);
        //初始化4399广告sdk，需在广告id类型之后
        config4399Ad();
        //配置UMeng统计SDK
        configUmeng();
    }

    /**
     * 配置是否显示广告
     *
     * @param tag true：显示
     *            false：不显示
     */
    private void configShowAd(boolean tag) {
        isShowAd = tag;
    }

    /**
     * 是否显示广告
     *
     * @return
     */
    public boolean isIsShowAd() {
        return isShowAd;
    }

    /**
     * 初始化4399广告sdk
     */
    public void config4399Ad() {
        // onCreate starts the ad SDK, and ShowAdActivity calls this again whenever
        // isAdInitSuccess() is false. adInitSuccess changes only inside the listener, so the call
        // that starts init does not load an ad itself.
        AdUnionParams adUnionParams = new AdUnionParams.Builder(ConstantTo4399.getAdAppId())
                .setDebug(isDebug)//是否是调试模式，上线前需设置为false
                .build();
        // Init reports its result later through the listener, so a caller that checks
        // isAdInitSuccess() right after this call still sees the old value.
        AdUnionSDK.init(this, adUnionParams, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.Companion.i("4399广告SDK初始化成功");
                adInitSuccess = true;
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.Companion.i("4399广告SDK初始化失败：" + msg);
                // Resetting to false on failure lets the next ad request in ShowAdActivity trigger
                // another init attempt.
                adInitSuccess = false;
            }
        });
    }

    /**
     * 广告初始化状态
     *
     * @return
     */
    public boolean isAdInitSuccess() {
        return adInitSuccess;
    }

    /**
     * Umeng统计平台配置
     */
    private void configUmeng() {
        umengCommonCofig();
        UMUAppConfigs();
    }

    private void umengCommonCofig() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);//设置加密参数传输
    }

    private void UMUAppConfigs() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    /**
     * @param isDebug true调试模式、
     *                false  关闭调试
     */
    private void configDebugModel(boolean isDebug) {
        // Kept static so isIsDebug() can be read without the instance, for example when
        // ShowAdActivity colours containers red.
        DrawLineApplication.isDebug = isDebug;
        LogUtil.Companion.setDebugOpen(isDebug);
        TToast.setDebugOpen(isDebug);
        UMConfigure.setLogEnabled(isDebug);

    }

    private void configAdIdType(boolean isDebug) {
        // Debug builds select the Test ad ids and all other builds select the Relelse ids.
        // ConstantTo4399 getters return ids from whichever set was chosen here.
        if (isDebug) {
            ConstantTo4399.setConstantType(ConstantTo4399.AdIdType.Test);
        } else {
            ConstantTo4399.setConstantType(ConstantTo4399.AdIdType.Relelse);
        }
    }

    /**
     * The dp values are converted to pixels only when the banner container is created, so calling
     * this afterwards does not resize an existing container.
     */
    private void configAdBannerSize(int width, int height) {
        ShowAdActivity.setBannerWidthToDp(width);
        ShowAdActivity.setBannerHeightToDp(height);
    }

    //是否是测试模式
    public static boolean isIsDebug() {
        return isDebug;
    }
}
