// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation): the ad service is not rebuilt.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
