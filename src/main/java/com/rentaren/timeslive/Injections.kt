/*
 * Builds the app's Kodein dependency container, binding Android objects taken from the Application
 * and a set of singleton services. Because the container is lazy, nothing is created until first
 * retrieval, and each singleton block runs once, on first request. CosmosService is the hub: its
 * storage stores are built inside its own block, and its configs and Cosmos object are exposed
 * through bindings that read from that one instance.
 */
package com.rentaren.timeslive

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.client.CacheStorageStore
import com.cosmos.sdk.core.client.InternalStorageStore
import com.cosmos.sdk.core.client.PrefsStore
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.business.CosmosAdService
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.business.DevService
import com.rentaren.timeslive.business.FirebasePushNotificationService
import com.rentaren.timeslive.business.PublicationUi
import com.rentaren.timeslive.business.UserService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

fun depInject(app: Application) = Kodein.lazy {
    bind<Application>() with instance(app)
    bind<Context>() with instance(app.applicationContext)
    bind<Resources>() with instance(app.applicationContext.resources)
    bind<Resources.Theme>() with instance(app.applicationContext.theme)

    bind<SharedPreferences>() with singleton {
        // The preference file name comes from a string resource, and MODE_PRIVATE keeps the file
        // private to this app.
        app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE)
    }

    // Cosmos service
    bind<CosmosService>() with singleton {
        // Resolves to the application context bound above, not an Activity.
        val context = instance<Context>()

        // List cache
        val listCacheStore = PrefsStore("article_list_cache", context)

        // Article cache
        val articleCacheStore = CacheStorageStore(context)

        // Saved articles
        val articleSavedStore = PrefsStore("bookmarks", context)

        // Saved articles in internal storage
        val articleInternalStore = InternalStorageStore("bookmarks", context)

        // Runs once, on the first CosmosService lookup and before it is constructed, using the
        // same saved and internal bookmark stores that are then passed to it.
        ArticlePersistService(articleSavedStore, articleInternalStore).verifyAppVersion(96)

        CosmosService(
            instance(), instance(), instance(), instance(),
            articleSavedStore, articleInternalStore,
            listCacheStore, articleCacheStore
        )
    }
    // Returns the existing CosmosService singleton rather than a second instance, so CosmosService
    // must implement PublicationUi.
    bind<PublicationUi>() with singleton { instance<CosmosService>() }
    // A provider is re-run on each lookup, so every request reads the property from the singleton
    // again rather than keeping a cached copy.
    bind<CosmosCoreConfig>() with provider { instance<CosmosService>().coreConfig }
    bind<CosmosUiConfig>() with provider { instance<CosmosService>().uiConfig }
    bind<Cosmos>() with provider { instance<CosmosService>().cosmos }

    // Ads service
    bind<CosmosAdService>() with singleton { CosmosAdService(instance(), instance()) }

    bind<AnalyticsService>() with singleton { AnalyticsService() }

    bind<UserService>() with singleton { UserService(instance()) }

    bind<DevService>() with singleton { DevService(instance()) }

    bind<FirebasePushNotificationService>() with singleton {
        FirebasePushNotificationService()
    }
}
