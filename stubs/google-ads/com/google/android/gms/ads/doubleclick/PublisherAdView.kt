// Stand-in for the Google Ad Manager banner view: an empty view, never an ad.
package com.google.android.gms.ads.doubleclick

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PublisherAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun destroy() {}
}
