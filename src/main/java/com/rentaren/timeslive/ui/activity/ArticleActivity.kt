/*
 * Fragment container activity whose coroutines run on the shared background pool,
 * Dispatchers.Default.
 */
package com.rentaren.timeslive.ui.activity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class ArticleActivity : CoreFragmentContainerActivity() {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default
}
