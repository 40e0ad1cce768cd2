/*
 * Keeps a dev mode flag in SharedPreferences and lets a typed password turn it on or off. It also
 * shows an optional Snackbar confirming the change.
 */
package com.rentaren.timeslive.business

import android.content.SharedPreferences
import android.view.View
import com.google.android.material.snackbar.Snackbar

class DevService(private val sharedPrefs: SharedPreferences) {

    fun isDevMode(): Boolean {
        // Returns false until a matching password has stored the flag.
        return sharedPrefs
            .getBoolean(DEV_MODE_KEY, false)
    }

    /**
     * Only an exact match to one of the two constants changes anything; null or any other string
     * returns false. It returns true even when the flag already had that value. apply() updates
     * the in-memory value at once and writes to disk later.
     */
    fun toggleDevModeIfRequested(password: String?, notifyView: View?): Boolean {
        var toggled = false
        when (password) {
            DEV_MODE_ON -> {
                toggled = true
                sharedPrefs.edit().putBoolean(DEV_MODE_KEY, true).apply()
                notifyView?.let { Snackbar.make(it, "Dev mode enabled", Snackbar.LENGTH_SHORT).show() }
            }
            DEV_MODE_OFF -> {
                toggled = true
                sharedPrefs.edit().putBoolean(DEV_MODE_KEY, false).apply()
                notifyView?.let { Snackbar.make(it, "Dev mode disabled", Snackbar.LENGTH_SHORT).show() }
            }
        }
        return toggled
    }

    companion object {
        private const val DEV_MODE_KEY = "dev_mode_key"
        private const val DEV_MODE_ON = "startdevmode"
        private const val DEV_MODE_OFF = "stopdevmode"
    }
}
