package com.applovin.mediation;

/** Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): why an ad did not load. */
public interface MaxError {
    /** The only answer of this stand-in: no ad to show. */
    MaxError NO_FILL = new MaxError() {
    };
}
