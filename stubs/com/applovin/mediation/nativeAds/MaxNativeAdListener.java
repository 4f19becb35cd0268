package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/** Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): what a native ad load tells. */
public interface MaxNativeAdListener {
    void onNativeAdClicked(MaxAd ad);

    void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad);

    void onNativeAdLoadFailed(String adUnitId, MaxError error);
}
