/*
 * Derives build-flavor and debug flags from BuildConfig once each, lazily, and picks base URL
 * string resources from those flags.
 */
package com.rentaren.timeslive.utils

import com.rentaren.timeslive.BuildConfig
import com.rentaren.timeslive.R

object AppUtils {
    val isProd: Boolean by lazy {
        BuildConfig.FLAVOR == "prod"
    }

    val isDev: Boolean by lazy {
        BuildConfig.FLAVOR == "dev"
    }

    private val isBeta: Boolean by lazy {
        BuildConfig.FLAVOR == "beta"
    }

    val isHuawei: Boolean by lazy {
        BuildConfig.FLAVOR == "huawei"
    }

    val isDebug: Boolean by lazy {
        BuildConfig.DEBUG
    }

    val isRelease: Boolean by lazy {
        !isDebug
    }

    /**
     * Test ads are on for every flavor except prod, so beta and huawei builds get them too.
     */
    val enableTestAds: Boolean by lazy {
        !isProd
    }

    /**
     * prod, beta and huawei use the default base URL; any other flavor, such as dev, gets the
     * staging one.
     */
    val defaultBaseUrlRes: Int
        get() =
            if (isProd || isBeta || isHuawei) {
                R.string.base_url_default
            } else {
                R.string.base_url_staging_default
            }

    val shareBaseUrlRes: Int
        get() =
            R.string.base_url_default

}
