// Stand-in for the Google Mobile Ads custom template native ad.
package com.google.android.gms.ads.formats

interface NativeCustomTemplateAd {
    fun performClick(assetName: String)
    fun recordImpression()
    fun destroy()
    fun getImage(assetName: String): NativeAd.Image?

    fun interface OnCustomTemplateAdLoadedListener {
        fun onCustomTemplateAdLoaded(ad: NativeCustomTemplateAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomTemplateAd, assetName: String)
    }
}
