// Stand-in for the Google Mobile Ads native ad loader: there is no ad service, so every load ends in no fill.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.NativeCustomTemplateAd

class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(3 /* no fill */) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun forCustomTemplateAd(
            templateId: String?,
            loadedListener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener,
            clickListener: NativeCustomTemplateAd.OnCustomClickListener?
        ) = this

        fun build() = AdLoader(adListener)
    }
}
