/*
 * Holds one interstitial ad and two flags so that the ad is shown only after it is loaded. Call
 * loadInterstitialAd first. validateIntersitialAdShow then checks both flags and hands off to
 * changeShowInterstitialAd.
 */
package com.brimeren.radioformula.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdMobViewModel : ViewModel() {
    /** Interstitial ad */
    var mInterstitialAd: InterstitialAd? = null
    var loadedInterstitialAd: MutableLiveData<Boolean> = MutableLiveData(false)
    var showInterstitialAd: MutableLiveData<Boolean> = MutableLiveData(false)

    fun loadInterstitialAd(interstitialAd: InterstitialAd?) {
        mInterstitialAd = interstitialAd
        // The ad is marked as loaded even when it is null. changeShowInterstitialAd then skips the
        // show and leaves showInterstitialAd false, so a later validate call can still try.
        loadedInterstitialAd.value = true
    }

    fun changeShowInterstitialAd(activity: Activity) {
        if (mInterstitialAd!= null) {
            mInterstitialAd?.show(activity)
            showInterstitialAd.value = true
        }
    }

    /**
     * Shows the ad at most once, since nothing here resets showInterstitialAd.
     */
    fun validateIntersitialAdShow(activity: Activity){
        if (loadedInterstitialAd.value!!){
            if (!showInterstitialAd.value!!){
                changeShowInterstitialAd(activity)
            }
        }
    }
}
