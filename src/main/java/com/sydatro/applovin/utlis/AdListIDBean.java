/*
 * Carries one ad ID, written to Firestore and parsed from JSON.
 */
package com.sydatro.applovin.utlis;

import java.io.Serializable;

public class AdListIDBean implements Serializable {
    public  String adID;
    public AdListIDBean(String adID){
        this.adID = adID;
    }
    public AdListIDBean(){

    }
}
