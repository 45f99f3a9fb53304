// Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation).
package com.applovin.mediation;

public interface MaxReward {
}
