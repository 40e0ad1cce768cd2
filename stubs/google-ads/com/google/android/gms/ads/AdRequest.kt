// Stand-in for the Google Mobile Ads request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String) = this
        fun build() = AdRequest()
    }
}
