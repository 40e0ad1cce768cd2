/*
 * Opens an auth screen, passing an optional email and publication as intent extras. genNavAuth
 * builds the Intent and gotoAuth starts it from the given activity.
 */
package com.rentaren.timeslive.utils

import android.app.Activity
import android.content.Intent

object AuthUtils {
    private fun genNavAuth(
        activity: Activity,
        destinationClass: Class<out Activity?>,
        email: String? = null,
        publication: String? = null
    ): Intent {
        val intent = Intent(activity, destinationClass)
        // A null email or publication adds no extra, so the destination must treat a missing
        // EMAIL_KEY or PUBLICATION_KEY as absent.
        email?.run {
            intent.putExtra(EMAIL_KEY, email)
        }
        publication?.run {
            intent.putExtra(PUBLICATION_KEY, publication)
        }
        return intent
    }

    fun gotoAuth(
        activity: Activity,
        destinationClass: Class<out Activity?>,
        email: String? = null,
        publication: String? = null
    ) {
        activity.startActivity(genNavAuth(activity, destinationClass, email, publication))
    }

    const val EMAIL_KEY = "email_key"
    const val PUBLICATION_KEY = "publication_key"
}
