// Stand-in for the Google Mobile Ads native ad assets.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

interface NativeAd {
    interface Image {
        val drawable: Drawable?
    }
}
