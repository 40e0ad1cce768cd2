package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.PublicationUi
import com.rentaren.timeslive.ui.activity.BaseActivity
import com.rentaren.timeslive.utils.UiUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.chthonic.mythos.mvp.Vu
import org.kodein.di.generic.instance

abstract class BaseVu(
    layoutInflater: LayoutInflater,
    activity: Activity,
    fragmentWrapper: FragmentWrapper?,
    parentView: ViewGroup?
) : Vu(layoutInflater, activity, fragmentWrapper, parentView) {

    val baseActivity: BaseActivity
        get() = activity as BaseActivity

    val pubUi: PublicationUi by App.kodein.instance()

    /**
     * Made on the first showLoading, so a Vu that never loads inflates no popup.
     */
    private var loadingIndicator: PopupWindow? = null

    /**
     * False once the Vu or its activity is destroyed, or its fragment is no longer added.
     */
    fun guaranteeUiIsActive(): Boolean =
        !destroyed && !activity.isDestroyed &&
            (fragmentWrapper?.support?.let { UiUtils.fragmentUiIsActive(it) } ?: true)

    fun showLoading() {
        val pw = loadingIndicator ?: UiUtils.createLoadingIndicator(activity).also { loadingIndicator = it }
        UiUtils.showLoading(loadingIndicator = pw, view = rootView, activity = activity, fragment = fragmentWrapper?.support)
    }

    fun hideLoading() {
        UiUtils.hideLoading(loadingIndicator, activity = activity, fragment = fragmentWrapper?.support)
    }

    fun showMessage(@StringRes res: Int) {
        showMessage(activity.getString(res))
    }

    /**
     * A Snackbar needs an attached view to find its parent; otherwise a Toast is shown.
     */
    fun showMessage(text: String) {
        if (rootView.isAttachedToWindow) {
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        UiUtils.hideLoading(loadingIndicator, false, activity)
        super.onDestroy()
    }
}
