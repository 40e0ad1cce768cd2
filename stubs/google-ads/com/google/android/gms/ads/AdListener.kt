// Stand-in for the Google Mobile Ads load listener.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}

    open fun onAdLoaded() {}
}
