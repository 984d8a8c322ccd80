/*
 * Holds two fixed sets of ad ids, chooses one with setConstantType, and hands out the chosen set's
 * app, banner, splash and interstitial ids through static getters. Every getter reads
 * constantType, which stays null until setConstantType runs, so a getter called earlier throws
 * NullPointerException. getSimulateList returns the tail of the same interstitial list rather than
 * a separate set of ids.
 */
package com.belnedex.www.drawlineto4399.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 4399广告id，真实id未知，这里都是占位id
 */
public class ConstantTo4399 {
    //广告id类型：Test测试id，Relelse正式id
    public enum AdIdType {
        Test("test-app-id-placeholder", "test-banner-id-placeholder", "test-splash-id-placeholder",
                "test-interaction-1-placeholder", "test-interaction-2-placeholder", "test-interaction-3-placeholder", "test-simulate-4-placeholder"),
        Relelse("release-app-id-placeholder", "release-banner-id-placeholder", "release-splash-id-placeholder",
                "release-interaction-1-placeholder", "release-interaction-2-placeholder", "release-interaction-3-placeholder", "release-simulate-4-placeholder");

        private final String adAppId;
        private final String adIdToBanner;
        private final String adIdToSplash;
        //插屏广告位，按广告位顺序
        private final List<String> interactionList;

        AdIdType(String adAppId, String adIdToBanner, String adIdToSplash, String... interactionList) {
            this.adAppId = adAppId;
            this.adIdToBanner = adIdToBanner;
            this.adIdToSplash = adIdToSplash;
            // Arrays.asList gives a fixed-size list in argument order, so the ids count from index
            // 0 and add or remove on the list throws UnsupportedOperationException.
            this.interactionList = Arrays.asList(interactionList);
        }
    }

    //最后几个广告位为模拟广告
    private static final int SIMULATE_COUNT = 1;
    private static AdIdType constantType;

    public static void setConstantType(AdIdType type) {
        constantType = type;
    }

    public static String getAdAppId() {
        return constantType.adAppId;
    }

    public static String getAdIdToBanner() {
        return constantType.adIdToBanner;
    }

    public static String getAdIdToSplash() {
        return constantType.adIdToSplash;
    }

    public static List<String> getInteractionList() {
        return constantType.interactionList;
    }

    //模拟广告位，即插屏广告位的最后几个
    public static List<String> getSimulateList() {
        List<String> list = getInteractionList();
        // With four interstitial ids and SIMULATE_COUNT 1, this is subList(3, 4), the last id. It
        // is a view of the same list, not a copy, and a list shorter than SIMULATE_COUNT gives a
        // negative start index and throws.
        return list.subList(list.size() - SIMULATE_COUNT, list.size());
    }
}
