/*
 * Exposes static entry points that drive 4399 splash, banner and interstitial ads through one
 * stored activity instance and static view containers. Each entry point does nothing unless the
 * application's show-ads flag is set. When the SDK has not finished initialising, the load paths
 * call config4399Ad() instead of loading, so that request is dropped and the caller must ask
 * again. Banners go into a FrameLayout anchored at the bottom centre of the window. For
 * interstitials, a slot number from 1 to N of the interaction list is chosen. The last S slots,
 * where S is the size of the simulate list, are filled with banners shown in a centred overlay,
 * and the remaining slots use AdUnionInterstitial. The most recent preload decides which kind
 * GameAD shows. onCreate must run before any entry point, and onDestroy clears the shared state.
 */
package com.belnedex.www.drawlineto4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnedex.www.drawlineto4399.constant.ConstantTo4399;
import com.belnedex.www.drawlineto4399.log.LogUtil;
import com.belnedex.www.drawlineto4399.manager.AppActivityManager;
import com.belnedex.www.drawlineto4399.utils.DensityUtil;
import com.belnedex.www.drawlineto4399.utils.TToast;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Random;

public class ShowAdActivity extends Activity {
    private static final String TAG = "ShowAdActivity";

    //本接口上下文
    private static ShowAdActivity instance = null;
    //设置横向Banner广告大小
    private static int bannerWidthToDp = 266;
    /**
     * Values in dp, read only when addBannerViewToContentView builds the container.
     */
    private static int bannerHeightToDp = 67;
    //设置插屏广告大小
    private static int interactionWidthToDp = 300;
    /**
     * In dp. The interaction overlay is a centred 300 by 300 dp square.
     */
    private static int interactionHeightToDp = 300;

    //Banner容器
    private static FrameLayout bannerViewContainer = null;
    //插屏容器
    private static FrameLayout interactionViewContainer = null;
    //模拟广告容器
    private static ArrayList<FrameLayout> simulateViewContainerList = new ArrayList<>();
    /**
     * simulateViewContainerList holds one child frame per simulate slot, in slot order: list index
     * 0 is the first simulate slot. simulateViewContainerAll is the black LinearLayout that holds
     * those frames inside the interaction overlay.
     */
    private static LinearLayout simulateViewContainerAll = null;
    //Banner是否显示
    private static boolean bannerAdIsShow = false;
    /**
     * bannerAdIsShow becomes true once a banner view is placed in the container. bannerAdIsClose
     * becomes true when the SDK reports the banner closed. A failed load resets both to false.
     */
    private static boolean bannerAdIsClose = false;
    //插屏广告
    private static AdUnionInterstitial adUnionInterstitial = null;

    /**
     * @param width 单位：dp
     */
    public static void setBannerWidthToDp(int width) {
        bannerWidthToDp = width;
    }

    public static void setBannerHeightToDp(int height) {
        bannerHeightToDp = height;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each newly created activity registers with the manager and replaces the static instance,
        // so static calls always target the latest activity created.
        UMGameAgent.init(this);
        AppActivityManager.getInstance().add(this);
        LogUtil.Companion.i("主线程：" + Looper.getMainLooper().getThread());
        instance = this;
    }

    /**
     * 开屏广告
     */
    public static void GameSplashAd() {
        // If init has not succeeded, this call only restarts init and shows no splash. The splash
        // listener below only logs events.
        TToast.show(DrawLineApplication.instance, "GameSplashAd()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("GameSplashAd");
        if (DrawLineApplication.instance.isIsShowAd()) {
            if (!DrawLineApplication.instance.isAdInitSuccess()) {
                //未初始化，尝试重新初始化
                DrawLineApplication.instance.config4399Ad();
            } else {
                new AdUnionSplash().loadSplashAd(instance, ConstantTo4399.getAdIdToSplash(), new OnAuSplashAdListener() {
                    @Override
                    public void onSplashShowed() {
                        LogUtil.Companion.i("开屏广告显示");
                    }

                    @Override
                    public void onSplashClicked() {
                        LogUtil.Companion.i("开屏广告被点击");
                    }

                    @Override
                    public void onSplashClosed() {
                        LogUtil.Companion.i("开屏广告被关闭");
                    }

                    @Override
                    public void onSplashFailed(String msg) {
                        LogUtil.Companion.e("开屏广告加载失败:" + msg);
                    }
                });
            }
        }
    }

    /**
     * 预加载广告
     *
     * @param ADindex ADindex=0为没有提供锚点，随机数的方式参数锚点
     */
    public static void GameADprestrain(int ADindex) {
        TToast.show(DrawLineApplication.instance, "GameADprestrain()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("GameADprestrain");
        // Only preloads. Nothing appears until GameAD is called.
        if (DrawLineApplication.instance.isIsShowAd()) {
            //加载插屏/全屏广告
            loadInteractionAdToCorrespondingIndexOfSwitch(ADindex);
        }
    }

    /**
     * 显示广告 (插屏/全屏广告)
     *
     * @param ADshowIndex
     */
    public static void GameAD(final int ADshowIndex) {
        TToast.show(DrawLineApplication.instance, "GameADshow()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("GameADshow:" + "广告计费点：" + ADshowIndex);
        // adUnionInterstitial is non-null after a real interstitial preload and null after a
        // simulated one, so the latest preload picks the branch. If nothing was preloaded,
        // showSimulateAd finds no overlay and does nothing.
        if (DrawLineApplication.instance.isIsShowAd()) {
            //插屏广告，最近预加载的是模拟广告时显示模拟广告
            if (adUnionInterstitial != null) {
                showInteractionAd();
            } else {
                showSimulateAd();
            }
        }
    }

    /**
     * 预加载Banner广告
     */
    public static void GameBannerADprestrain() {
        TToast.show(DrawLineApplication.instance, "GameBannerADprestrain()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("GameBannerADprestrain");
        if (DrawLineApplication.instance.isIsShowAd()) {
            //添加一个Banner容器
            if (bannerViewContainer == null) {
                // Only creates and attaches an empty container. No banner is requested until
                // GameBannerADshow runs.
                addBannerViewToContentView(instance);
            }
        }
    }

    /**
     * 显示Banner广告
     */
    public static void GameBannerADshow() {
        TToast.show(DrawLineApplication.instance, "GameBannerADshow()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("GameBannerADshow");
        if (DrawLineApplication.instance.isIsShowAd()) {
            // Three cases. If a banner is loaded and not closed but the container is hidden, the
            // container is only unhidden. If a container exists but no banner is shown, the
            // container is unhidden and a load starts. If there is no container, one is created
            // and a load starts. Example: after CloseBannerAD, the flags are still shown and not
            // closed and the container is INVISIBLE, so the first case unhides it without
            // reloading. After the SDK reports a close, bannerAdIsShow is false, so the second
            // case reloads.
            if (bannerAdIsShow && !bannerAdIsClose && bannerViewContainer != null && bannerViewContainer.getVisibility() != View.VISIBLE) {
                //如果已显示广告，并且没有关闭广告，并且广告容器非空且不可见
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerViewContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                if (bannerViewContainer != null && !bannerAdIsShow) {
                    //容器已存在但广告未显示：显示容器并加载广告
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerViewContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    // May only restart SDK init, in which case the container is visible but empty
                    // until the next call.
                    loadBannerAd(ConstantTo4399.getAdIdToBanner());
                } else {
                    //如果容器没有初始化，则加载完广告后的显示广告
                    if (bannerViewContainer == null) {
                        //设置容器
                        addBannerViewToContentView(instance);
                        //设置Banner
                        loadBannerAd(ConstantTo4399.getAdIdToBanner());
                    }
                }
            }

        }

    }

    //在.Class文件中加载banner布局的方法
    private static void addBannerViewToContentView(Context context) {
        //加载广告容器
        bannerViewContainer = new FrameLayout(context);
        // The red background makes the container's area visible in debug builds, even while it is
        // empty.
        if (DrawLineApplication.isIsDebug()) {
            bannerViewContainer.setBackgroundColor(Color.RED);
        }
        //获取Activity的根布局
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        //设置广告容器的大小
        final FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, bannerWidthToDp), DensityUtil.dp2px(context, bannerHeightToDp));
        //设置广告容器的约束
        framLayoutParamTmp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        //向根布局添加广告容器
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The attach is posted to the UI thread, but the static field is set at once.
                // Later calls therefore see a non-null container even before it is attached.
                rootView.addView(bannerViewContainer, framLayoutParamTmp);
            }
        });
        LogUtil.Companion.i("bannerViewContainer parent:" + rootView);
    }

    //在.Class文件中加载插屏布局的方法
    private static void addInteractionViewToContentView(Context context) {
        //加载广告容器
        interactionViewContainer = new FrameLayout(context);
        if (DrawLineApplication.isIsDebug()) {
        }
        //获取Activity的根布局
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        //设置广告容器的大小
        final FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, interactionWidthToDp), DensityUtil.dp2px(context, interactionHeightToDp));
        //设置广告容器的约束
        framLayoutParamTmp.gravity = Gravity.CENTER;
        //向根布局添加广告容器

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.addView(interactionViewContainer, framLayoutParamTmp);
            }
        });
        LogUtil.Companion.i("bannerViewContainer parent:" + rootView);
    }

    //添加模拟的布局
    private static void addSimulatedViewToContentView(Context context, int simulateViewCount) {
        //添加母容器
        simulateViewContainerAll = new LinearLayout(context);
        // The parent fills the interaction overlay. Each child fills the width and wraps its
        // content height.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        simulateViewContainerAll.setBackgroundColor(Color.BLACK);
        simulateViewContainerAll.setLayoutParams(params);

        //添加子容器
        for (int index = 0; index < simulateViewCount; index++) {
            FrameLayout simulateViewContainer = new FrameLayout(context);
            if (DrawLineApplication.isIsDebug()) {
                simulateViewContainer.setBackgroundColor(Color.RED);
            }
            final FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            //设置广告容器的约束
            framLayoutParamTmp.gravity = Gravity.CENTER;
            //向母容器添加子容器
            simulateViewContainerAll.addView(simulateViewContainer, framLayoutParamTmp);
            // The list keeps creation order, which loadSimulateAd relies on when it maps a slot
            // number to an index.
            simulateViewContainerList.add(simulateViewContainer);

        }
        //顶层添加
        final ViewGroup rootView = interactionViewContainer;

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.addView(simulateViewContainerAll);
            }
        });
        LogUtil.Companion.i("simulateViewContainer parent:" + rootView);
    }

    private static void loadBannerAd(String adId) {
        // The request is dropped when only init is retried.
        if (!DrawLineApplication.instance.isAdInitSuccess()) {
            //未初始化，尝试重新初始化
            DrawLineApplication.instance.config4399Ad();
        } else {
            AdUnionBanner adUnionBanner = new AdUnionBanner();
            adUnionBanner.loadBanner(instance, adId, new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View view) {
                    //页面已销毁，容器已释放
                    if (bannerViewContainer == null) {
                        return;
                    }
                    // A View can have only one parent, and addView throws if it already has one,
                    // so the view is detached first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    bannerViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    bannerAdIsShow = true;
                    bannerAdIsClose = false;
                }

                @Override
                public void onBannerFailed(String msg) {
                    LogUtil.Companion.e("banner广告加载失败:" + msg);
                    bannerAdIsShow = false;
                    bannerAdIsClose = false;
                }

                @Override
                public void onBannerClicked() {
                    LogUtil.Companion.i("banner广告加载被点击");
                }

                @Override
                public void onBannerClosed() {
                    LogUtil.Companion.i("banner广告加载被关闭");
                    // Both flags are set so that the next GameBannerADshow takes the branch that
                    // unhides and reloads.
                    bannerAdIsClose = true;
                    bannerAdIsShow = false;
                }
            });
        }
    }

    //加载模拟广告
    private static void loadSimulateAd(String adId, int adIndex) {
        //模拟广告替换之前的插屏广告
        adUnionInterstitial = null;
        // On the first call, the overlay is built hidden, with one child frame for each simulate
        // slot. Later calls reuse it.
        if (interactionViewContainer == null) {
            //第一次：添加插屏容器和模拟容器，显示前隐藏
            addInteractionViewToContentView(instance);
            interactionViewContainer.setVisibility(View.INVISIBLE);
            addSimulatedViewToContentView(instance, ConstantTo4399.getSimulateList().size());
        }
        //本广告位的模拟容器
        final FrameLayout simulateViewContainer = simulateViewContainerList.get(adIndex - 1 - (ConstantTo4399.getInteractionList().size() - ConstantTo4399.getSimulateList().size()));
        new AdUnionBanner().loadBanner(instance, adId, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                // The new banner replaces whatever an earlier load put in this slot's frame.
                simulateViewContainer.removeAllViews();
                simulateViewContainer.addView(view);
            }

            @Override
            public void onBannerFailed(String msg) {
                LogUtil.Companion.e("模拟广告加载失败:" + msg);
            }

            @Override
            public void onBannerClicked() {
                LogUtil.Companion.i("模拟广告被点击");
            }

            @Override
            public void onBannerClosed() {
                //关闭模拟广告
                interactionViewContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    //加载插屏/全屏广告
    private static void loadInteractionAdToCorrespondingIndexOfSwitch(int ADshowIndex) {
        // The request is dropped when only init is retried.
        if (!DrawLineApplication.instance.isAdInitSuccess()) {
            //未初始化，尝试重新初始化
            DrawLineApplication.instance.config4399Ad();
        } else {
            int tempAdShowIndex = 0;
            // Values 1 to 4 keep their value. Any other value (0, negative or above 4) picks a
            // random slot from 1 to N. Random.nextInt throws when N is 0, so an empty interaction
            // list makes this fail.
            switch (ADshowIndex) {
                case 1:
                    tempAdShowIndex = 1;
                    break;
                case 2:
                    tempAdShowIndex = 2;
                    break;
                case 3:
                    tempAdShowIndex = 3;
                    break;
                case 4:
                    tempAdShowIndex = 4;
                    break;
                default:
                    tempAdShowIndex = new Random().nextInt(ConstantTo4399.getInteractionList().size()) + 1;
                    break;
            }
            // An index above N is replaced by a random slot. Example: with N=3 and ADindex 4, the
            // switch keeps 4, which is above 3, so a slot from 1 to 3 is drawn.
            if (tempAdShowIndex > ConstantTo4399.getInteractionList().size()) {
                tempAdShowIndex = new Random().nextInt(ConstantTo4399.getInteractionList().size()) + 1;
                LogUtil.Companion.i("GameADshow:" + "实际广告位：" + ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1));
                // Slots above N-S are simulated. Example with N=6 and S=2: slot 5 is above 4, so a
                // simulated banner loads, while slot 3 loads a real interstitial.
                if (tempAdShowIndex > (ConstantTo4399.getInteractionList().size() - ConstantTo4399.getSimulateList().size())) {
                    //模拟广告
                    loadSimulateAd(ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1), tempAdShowIndex);
                } else {
                    //正常广告
                    loadInteractionAd(ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1), tempAdShowIndex);
                }
            } else {
                // Same split as above for an index that was already in range.
                LogUtil.Companion.i("GameADshow:" + "实际广告位：" + ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1));
                if (tempAdShowIndex > (ConstantTo4399.getInteractionList().size() - ConstantTo4399.getSimulateList().size())) {
                    //模拟广告
                    loadSimulateAd(ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1), tempAdShowIndex);

                } else {
                    //正常广告
                    loadInteractionAd(ConstantTo4399.getInteractionList().get(tempAdShowIndex - 1), tempAdShowIndex);
                }
            }
        }
    }

    private static void loadInteractionAd(String adId, int adIndex) {
        // The object is stored at once, before any callback reports a load, so GameAD may call
        // show() on it while loading is still in progress.
        adUnionInterstitial = new AdUnionInterstitial(instance, adId, new OnAuInterstitialAdListener() {
            /**
             * 当广告加载完成时
             */
            @Override
            public void onInterstitialLoaded() {
                LogUtil.Companion.i(" 插屏广告初始化、显示成功");
            }

            /**
             * 当广告加载失败时
             */
            @Override
            public void onInterstitialLoadFailed(String msg) {
                LogUtil.Companion.i(" 插屏广告初始化、显示失败：" + msg);
            }

            /**
             * 当广告被点击时
             */
            @Override
            public void onInterstitialClicked() {
                LogUtil.Companion.i("Intertitial clicked");
            }

            /**
             * 当广告关闭时
             */
            @Override
            public void onInterstitialClosed() {
                LogUtil.Companion.i("Intertitial closed");

            }
        });
    }

    //展示模拟广告
    private static void showSimulateAd() {
        // The overlay exists only after a simulated preload. Otherwise this does nothing.
        if (interactionViewContainer != null) {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interactionViewContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private static void showInteractionAd() {
        if (adUnionInterstitial != null) {
            adUnionInterstitial.show();
        }
    }

    public static void CloseBannerAD() {
        TToast.show(DrawLineApplication.instance, "CloseBannerAD()", Toast.LENGTH_SHORT);
        LogUtil.Companion.i("CloseBannerAD");
        // The container is only hidden and the banner flags stay as they are, so a later
        // GameBannerADshow unhides the same banner without reloading it.
        if (DrawLineApplication.instance.isIsShowAd()) {
            //显示就关闭，没有就不关闭
            if (bannerViewContainer != null) {
                //隐藏Banner容器
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerViewContainer.setVisibility(View.INVISIBLE);

                    }
                });
            }
        }
    }

    //确认后退出游戏
    public static void QuiteGame() {
        // Unlike the ad entry points, this ignores isIsShowAd. Like them, it posts its UI work to
        // the UI thread. The confirm action is the neutral button and finishes the activity
        // through AppActivityManager.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                // With setCancelable(true), back or a touch outside closes the dialog just as 取消
                // does.
                builder.setMessage("是否退出游戏？").setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppActivityManager.getInstance().finishActivity(instance);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng can track the time this activity is in the foreground.
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().remove(this);
        //广告容器和插屏属于本页面，页面重建（如旋转）后重新创建
        if (instance == this) {
            bannerViewContainer = null;
            bannerAdIsShow = false;
            interactionViewContainer = null;
            simulateViewContainerList.clear();
            adUnionInterstitial = null;
        }
    }
}
