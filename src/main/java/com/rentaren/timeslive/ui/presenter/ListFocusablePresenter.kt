package com.rentaren.timeslive.ui.presenter

import com.rentaren.timeslive.ui.vu.ListFocusableVu
import io.chthonic.mythos.mvp.Vu

abstract class ListFocusablePresenter<V> : BasePresenter<V>() where V : Vu, V : ListFocusableVu {

    /**
     * Article to focus the list on once the Vu is linked; kept until a Vu takes it.
     */
    var focusArticleKey: Long? = null

    fun resolveFocusOnArticleRequest() {
        val key = focusArticleKey ?: return
        vu?.let {
            it.focusOnArticle(key)
            focusArticleKey = null
        }
    }
}
