// Stand-in for the Google Mobile Ads SDK's interstitials: load hands the callback a loaded ad
// whose show() shows nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            // Succeeds at once whatever the unit id; the real load runs asynchronously and can
            // fail.
            callback.onAdLoaded(object : InterstitialAd() {
                override fun show(activity: Activity) {}
            })
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
