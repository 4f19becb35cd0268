package com.applovin.mediation;

/** Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): a loaded ad; none ever loads. */
public interface MaxAd {
}
