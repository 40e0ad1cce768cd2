/*
 * Builds the dependency graph, plants a debug log tree, sets up Firebase from string resources and
 * then starts push notification handling, in that order. The order matters because each later step
 * resolves its services from the graph built first.
 */
package com.rentaren.timeslive

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.rentaren.timeslive.business.FirebasePushNotificationService
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

class App : Application() {

    companion object {
        /**
         * Rebuilt with depInject(app) where a fresh CosmosService is needed (dark mode, font size).
         */
        lateinit var kodein: Kodein
    }

    override fun onCreate() {
        super.onCreate()
        // kodein must be assigned before anything below runs, because the push service lookup and
        // every class whose properties delegate to App.kodein read it.
        kodein = depInject(this)
        Timber.plant(Timber.DebugTree())

        FirebaseApp.initializeApp(
            this,
            FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))
                .setProjectId(getString(R.string.project_id))
                .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                .build()
        )
        // Firebase is initialised on the line above, before this service is resolved and started.
        kodein.direct.instance<FirebasePushNotificationService>().start()
    }
}
