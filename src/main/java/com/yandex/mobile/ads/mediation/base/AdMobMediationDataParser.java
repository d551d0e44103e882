package com.yandex.mobile.ads.mediation.base;

/**
 * The AdMob adapter's mediation data. The renderer only hands it on to the view corrector, which
 * reads nothing from it yet.
 */
public final class AdMobMediationDataParser {
}
