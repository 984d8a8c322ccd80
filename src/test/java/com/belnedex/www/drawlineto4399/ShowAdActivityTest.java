/*
 * Calls the bridge's static entry points from a separate game thread through GameStandIn.call,
 * which also idles the main looper so posted SDK answers and UI work finish before each assert.
 * Each ad the SDK classes draw is a frame whose first child is text naming the ad kind and
 * position id, and whose second child is a close button. adText and clickClose depend on that
 * layout. ShowAdActivity keeps its containers and flags in static fields, so freshBridge resets
 * them and builds a new activity before each test.
 */
package com.belnedex.www.drawlineto4399;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnedex.www.drawlineto4399.constant.ConstantTo4399;
import com.belnedex.www.drawlineto4399.log.LogUtil;
import com.belnedex.www.drawlineto4399.manager.AppActivityManager;
import com.belnedex.www.drawlineto4399.utils.TToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowAdActivityTest {
    private ActivityController<ShowAdActivity> controller;
    private ShowAdActivity activity;

    //静态状态在测试之间保留：每个测试从新的桥开始，SDK已初始化
    @Before
    public void freshBridge() throws Exception {
        // These names must match the private static fields exactly, or ReflectionHelpers throws
        // and every test fails in setup.
        for (String name : new String[]{"bannerViewContainer", "interactionViewContainer", "simulateViewContainerAll", "adUnionInterstitial"}) {
            ReflectionHelpers.setStaticField(ShowAdActivity.class, name, null);
        }
        ReflectionHelpers.setStaticField(ShowAdActivity.class, "bannerAdIsShow", false);
        ReflectionHelpers.setStaticField(ShowAdActivity.class, "bannerAdIsClose", false);
        // Emptying the list means a later get(0) can only return a container made in the current
        // test.
        ShowAdActivityTest.<List<?>>field("simulateViewContainerList").clear();
        controller = Robolectric.buildActivity(ShowAdActivity.class).setup();
        activity = controller.get();
        // Runs work the activity posted during setup, including the init answer, before any test
        // begins.
        shadowOf(getMainLooper()).idle();
    }

    private static <T> T field(String name) {
        return ReflectionHelpers.getStaticField(ShowAdActivity.class, name);
    }

    //占位广告上的文字
    private static String adText(View ad) {
        // The cast fails if the view is not one of the SDK's ad frames.
        return ((TextView) ((ViewGroup) ad).getChildAt(0)).getText().toString();
    }

    /**
     * Child 1 is the close button; its click hands the whole ad frame to the ad's close handler.
     */
    private static void clickClose(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
    }

    @Test
    public void debugOutputOnlyWhenDebugOpen() throws Exception {
        // With both flags off, the first call must leave no toast and no "DrawLine" log line.
        GameStandIn.call(() -> ShowAdActivity.GameAD(1));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowLog.getLogsForTag("DrawLine").isEmpty());
        TToast.setDebugOpen(true);
        LogUtil.Companion.setDebugOpen(true);
        try {
            GameStandIn.call(() -> ShowAdActivity.GameAD(1));
        } finally {
            // The flags are static, so they are reset in finally to keep later tests silent even
            // if the call throws.
            TToast.setDebugOpen(false);
            LogUtil.Companion.setDebugOpen(false);
        }
        assertEquals("GameADshow()", ShadowToast.getTextOfLatestToast());
        assertEquals("GameADshow:广告计费点：1", ShadowLog.getLogsForTag("DrawLine").get(0).msg);
    }

    @Test
    public void realSlotShowsItsInterstitial() throws Exception {
        // The index is one-based: GameADprestrain(2) is expected to load the second interstitial
        // id, which is getInteractionList().get(1).
        GameStandIn.call(() -> ShowAdActivity.GameADprestrain(2));
        GameStandIn.call(() -> ShowAdActivity.GameAD(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.content holds the dialog's content, and its first child is the ad frame.
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Interstitial " + ConstantTo4399.getInteractionList().get(1), adText(ad));
    }

    @Test
    public void simulatedSlotShowsItsBannerUntilClosed() throws Exception {
        // Index 4 is the last of the four ids, which is the one getSimulateList returns. The test
        // therefore expects a banner in a container on the decor view, not an interstitial dialog.
        GameStandIn.call(() -> ShowAdActivity.GameADprestrain(4));
        FrameLayout simulated = field("interactionViewContainer");
        assertSame(activity.getWindow().getDecorView(), simulated.getParent());
        assertEquals(View.INVISIBLE, simulated.getVisibility());
        GameStandIn.call(() -> ShowAdActivity.GameAD(4));
        assertEquals(View.VISIBLE, simulated.getVisibility());
        // A simulated slot must not open any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // The ad sits in the first container of simulateViewContainerList, while
        // interactionViewContainer is the view whose visibility is switched. Closing the ad is
        // expected to hide that view again.
        View ad = ShowAdActivityTest.<List<FrameLayout>>field("simulateViewContainerList").get(0).getChildAt(0);
        assertEquals("Banner " + ConstantTo4399.getSimulateList().get(0), adText(ad));
        clickClose(ad);
        assertEquals(View.INVISIBLE, simulated.getVisibility());
    }

    @Test
    public void indexZeroOrPastTheListLoadsAValidSlot() throws Exception {
        // 0 and 5 fall outside 1..4. The load must still use an id from the list. The last SDK log
        // line reads like "interstitial <id>", so the text after its first space is the id that
        // was loaded.
        for (int index : new int[]{0, 5}) {
            GameStandIn.call(() -> ShowAdActivity.GameADprestrain(index));
            List<ShadowLog.LogItem> sdkLogs = ShadowLog.getLogsForTag("AdUnionStandIn");
            String loaded = sdkLogs.get(sdkLogs.size() - 1).msg;
            assertTrue(loaded, ConstantTo4399.getInteractionList().contains(loaded.substring(loaded.indexOf(' ') + 1)));
        }
    }

    @Test
    public void gameAdBeforeAnyPreloadShowsNothing() throws Exception {
        // Showing without a prior preload is expected to create neither a dialog nor a simulated
        // container.
        GameStandIn.call(() -> ShowAdActivity.GameAD(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(field("interactionViewContainer"));
    }

    @Test
    public void quiteGameAsksFirst() throws Exception {
        // The first dialog is answered with its negative button, which only dismisses it. The
        // second is answered with the neutral button, not the positive one, and that must finish
        // the activity. Idling after each click runs the posted dismiss and finish work.
        GameStandIn.call(ShowAdActivity::QuiteGame);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        GameStandIn.call(ShowAdActivity::QuiteGame);
        Button confirm = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameSplashAdShowsSplash() throws Exception {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // The splash is appended last to the decor view, so the last child is the one checked.
        GameStandIn.call(ShowAdActivity::GameSplashAd);
        assertEquals("Splash " + ConstantTo4399.getAdIdToSplash(), adText(root.getChildAt(root.getChildCount() - 1)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerPrestrainAddsContainerAtBottomCentre() throws Exception {
        GameStandIn.call(ShowAdActivity::GameBannerADprestrain);
        FrameLayout banner = field("bannerViewContainer");
        // The banner container is added directly to the decor view, over the activity's own
        // content.
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        //266x67 dp，xhdpi下2倍
        assertEquals(532, params.width);
        assertEquals(134, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
    }

    @Test
    public void bannerShowCloseAndShowAgain() throws Exception {
        //没有Banner时关闭不做事
        GameStandIn.call(ShowAdActivity::CloseBannerAD);
        assertNull(field("bannerViewContainer"));
        //没有容器：创建并加载
        GameStandIn.call(ShowAdActivity::GameBannerADshow);
        FrameLayout banner = field("bannerViewContainer");
        View ad = banner.getChildAt(0);
        assertEquals("Banner " + ConstantTo4399.getAdIdToBanner(), adText(ad));
        //隐藏后再显示同一个广告，不重新加载
        GameStandIn.call(ShowAdActivity::CloseBannerAD);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        GameStandIn.call(ShowAdActivity::GameBannerADshow);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertSame(ad, banner.getChildAt(0));
        //用户关闭广告后：容器还在，重新加载
        clickClose(ad);
        // The ad's close handler removes the ad frame from its parent, so the container is left
        // empty but still attached.
        assertEquals(0, banner.getChildCount());
        GameStandIn.call(ShowAdActivity::GameBannerADshow);
        assertEquals(1, banner.getChildCount());
        assertNotSame(ad, banner.getChildAt(0));
    }

    //页面重建（如旋转）后Banner显示在新页面
    @Test
    public void bannerShowsInTheRecreatedActivity() throws Exception {
        GameStandIn.call(ShowAdActivity::GameBannerADshow);
        controller.recreate();
        GameStandIn.call(ShowAdActivity::GameBannerADshow);
        FrameLayout banner = field("bannerViewContainer");
        // After recreate, the next show is expected to put the container on the new activity's
        // decor view, not the destroyed one.
        assertSame(controller.get().getWindow().getDecorView(), banner.getParent());
        assertEquals("Banner " + ConstantTo4399.getAdIdToBanner(), adText(banner.getChildAt(0)));
        // The activity destroyed by recreate is expected to have left AppActivityManager's list.
        assertFalse(ReflectionHelpers.<List<?>>getField(AppActivityManager.getInstance(), "activityList").contains(activity));
    }
}
