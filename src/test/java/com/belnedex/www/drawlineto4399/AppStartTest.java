/*
 * Robolectric starts the app from its manifest, and these tests check what startup leaves behind:
 * the application instance, the release ad ids, a registered activity, and how an ad call made
 * before ad init answers is handled. Private fields are read by reflection. The SDK classes the
 * tests run against log each request they answer under the tag "AdUnionStandIn", and the last test
 * counts init and load requests from that log.
 */
package com.belnedex.www.drawlineto4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnedex.www.drawlineto4399.constant.ConstantTo4399;
import com.belnedex.www.drawlineto4399.manager.AppActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromManifest() {
        assertSame(RuntimeEnvironment.getApplication(), DrawLineApplication.instance);
        assertFalse(DrawLineApplication.isIsDebug());
        assertTrue(DrawLineApplication.instance.isIsShowAd());
        //正式包用正式广告id
        assertSame(ConstantTo4399.AdIdType.Relelse, ReflectionHelpers.getStaticField(ConstantTo4399.class, "constantType"));
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void activityRegistersAndSurvivesPauseResume() {
        ActivityController<ShowAdActivity> controller = Robolectric.buildActivity(ShowAdActivity.class).setup();
        List<?> activities = ReflectionHelpers.getField(AppActivityManager.getInstance(), "activityList");
        assertTrue(activities.contains(controller.get()));
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void adCallBeforeInitAnswersStartsInitAgainAndLoadsNothing() throws Exception {
        // create() alone leaves the posted init answer waiting on the paused main looper, so init
        // has not succeeded yet.
        Robolectric.buildActivity(ShowAdActivity.class).create();
        assertFalse(DrawLineApplication.instance.isAdInitSuccess());
        GameStandIn.call(() -> ShowAdActivity.GameADprestrain(1));
        // call() idles the main looper, so every init answer posted so far has run by now.
        assertTrue(DrawLineApplication.instance.isAdInitSuccess());
        //两次初始化，没有加载广告
        List<ShadowLog.LogItem> sdkLogs = ShadowLog.getLogsForTag("AdUnionStandIn");
        // Two entries mean the startup init and a second init started by the ad call. A posted
        // interstitial load would have added a third entry.
        assertEquals(2, sdkLogs.size());
        assertTrue(sdkLogs.get(1).msg.startsWith("init "));
    }
}
