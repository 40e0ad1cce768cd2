/*
 * UiUtils gathers UI helpers for the activities: a loading PopupWindow, toolbar setup with a
 * publication drop-down, links into other apps or the Play store, share intents and theme lookups.
 * The loading popup is built by createLoadingIndicator, sized by updateLoading, shown by
 * showLoading and dismissed by hideLoading, and both show and hide first check that the activity
 * and fragment can still take UI. On MainActivity, initLogoToolbar calls setPubDropDownToolbar,
 * whose click listeners call dropDownToolbarListener to open or close the drop-down, or flip
 * cosmosService.live and recreate the activity. requestCodeCounter is the only mutable field, and
 * every caller of genRequestCode shares it.
 */
package com.rentaren.timeslive.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.ui.activity.ArticlePagerActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.MainActivity

import timber.log.Timber

object UiUtils {

    const val NO_PAGE = -1
    const val ARTICLES_PER_PAGE = 20

    
    /**
     * Side of the square loading popup in pixels, which updateLoading compares against the popup's
     * current size.
     */
    private fun getLoadingViewDim(resources: Resources) = resources.getDimensionPixelSize(getLoadingViewDimRes())

    /**
     * showLoading and _hideLoading return early when this is false, so the popup is not touched
     * for a fragment that is not attached.
     */
    internal fun fragmentUiIsActive(fragment: Fragment): Boolean {
        return fragment.isAdded && !fragment.isDetached
    }

    /**
     * Fills a new DisplayMetrics from the default display; updateLoading uses its widthPixels and
     * heightPixels to make the modal popup cover the screen.
     */
    private fun getDisplayMetrics(activity: Activity): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * The layout is inflated with no parent and the popup starts as a loadingDim square; it is
     * returned unshown, for callers to pass to showLoading and hideLoading.
     */
    fun createLoadingIndicator(activity: Activity): PopupWindow {
        val layout = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null)
        val loadingDim = activity.resources.getDimensionPixelSize(getLoadingViewDimRes())
        val popupWindow = PopupWindow(loadingDim, loadingDim)
        popupWindow.contentView = layout
        return popupWindow
    }

    /**
     * Only MainActivity gets the drop-down wiring, pager and container activities get a fixed logo
     * chosen by cosmosService.live, and other activities keep the layout's logo; supportActionBar
     * is read after setSupportActionBar so the flags apply to this toolbar.
     */
    fun initLogoToolbar(activity: AppCompatActivity, toolbar: Toolbar, cosmosService: CosmosService, showBack: Boolean = true) {
        if(activity is MainActivity)
            setPubDropDownToolbar(toolbar, activity, cosmosService)

        if(activity is ArticlePagerActivity || activity is CoreFragmentContainerActivity) {
            toolbar.findViewById<ImageView>(R.id.publication_logo).setImageResource(
                if (cosmosService.live) R.drawable.ic_logo_timeslive_toolbar else R.drawable.ic_logo_sundaytimes)
        }

        activity.setSupportActionBar(toolbar)

        // A false showBack leaves the up arrow as it was rather than turning it off.
        if(showBack)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayUseLogoEnabled(true)
    }

    private fun setPubDropDownToolbar(toolbar: Toolbar, activity: Activity, cosmosService: CosmosService) {
        // A var captured by the listeners below, so the logo and arrow clicks read the value left
        // by the latest publication switch, not the one at setup.
        var isLive = cosmosService.live

        val logoImg = toolbar.findViewById<ImageView>(R.id.publication_logo).apply {
            setImageResource(if (isLive) R.drawable.ic_logo_timeslive_toolbar else R.drawable.ic_logo_sundaytimes)
            setOnClickListener { dropDownToolbarListener(toolbar, activity, isLive)}
        }

        val logoImgBtn = toolbar.findViewById<ImageView>(R.id.logo_drop_arrow)
        // Looked up in the activity rather than the toolbar; it shows the publication that is not
        // currently selected.
        val logoAlt =
            activity.findViewById<ImageView>(R.id.alternate_publication).apply {
                setImageResource(if(isLive) R.drawable.ic_logo_sundaytimes else R.drawable.ic_logo_timeslive_toolbar)
            }


        val logoSelectHolder = activity.findViewById<ConstraintLayout>(R.id.pub_selection_holder)

        logoImgBtn.setOnClickListener { dropDownToolbarListener(toolbar, activity, isLive) }

        // Switching publication flips the shared live flag and swaps both logos, so the main logo
        // and the alternate one stay opposite.
        logoSelectHolder.setOnClickListener {
            Timber.d("Click on publication")

            cosmosService.live = !cosmosService.live
            isLive = cosmosService.live

            logoImg.setImageResource(if (isLive) R.drawable.ic_logo_timeslive_toolbar else R.drawable.ic_logo_sundaytimes)
            logoAlt.setImageResource(if (isLive) R.drawable.ic_logo_sundaytimes else R.drawable.ic_logo_timeslive_toolbar)

            if(activity is MainActivity) {
                // recreate only requests a relaunch, so setPositionTopStories below runs on this
                // same instance's view, if one exists.
                activity.recreate()
                activity.mvpDispatcher.vu?.setPositionTopStories()
            }

        }

        // Opens the fixed package through goToApp, which falls back to the store when the app is
        // absent.
        val eEditionHolder = activity.findViewById<ConstraintLayout>(R.id.e_edition_holder)
        eEditionHolder.setOnClickListener {
            val packageName = "com.bdfm.sundaytimes.android"
            goToApp(activity, packageName)
            Timber.d("Holder clicked")
        }

        // The Times Select package comes from a string resource rather than a literal.
        val selectHolder = activity.findViewById<ConstraintLayout>(R.id.ts_holder)
        selectHolder.setOnClickListener {
            val packageName = activity.resources.getString(R.string.times_select_package_name)
            goToApp(activity, packageName)
        }
    }

    /**
     * Opens or closes the drop-down, deciding the direction from pub_selection_holder's visibility
     * before it flips. With the holder GONE, the arrow turns to -180, the toolbar keeps the
     * dropped background and all six views become VISIBLE; on the next call the arrow returns to
     * 0, bg_actionbar is restored and the views go GONE.
     */
    internal fun dropDownToolbarListener(toolbar: Toolbar, activity: Activity, isLive: Boolean) {
        val logoDropImageView = toolbar.findViewById<ImageView>(R.id.logo_drop_arrow)

        //Get views
        val eEditSeparator = activity.findViewById<View>(R.id.e_edition_separator)
        val eEditionHolder = activity.findViewById<ConstraintLayout>(R.id.e_edition_holder)
        val eTSSeparator = activity.findViewById<View>(R.id.ts_separator)
        val tsHolder = activity.findViewById<View>(R.id.ts_holder)
        val pubSeparator = activity.findViewById<View>(R.id.publication_separator)
        val logoSelectHolder = activity.findViewById<ConstraintLayout>(R.id.pub_selection_holder)

        // Set first and overwritten in the closing branch, so the dropped background remains only
        // when the drop-down opens.
        toolbar.background = getAttributeDrawable(activity, R.attr.bg_actionbar_dropped)

        //Set correct colour
        logoSelectHolder.setBackgroundColor(
            if (isLive) ContextCompat.getColor(activity, R.color.color_toolbar)
            else ContextCompat.getColor(activity, R.color.color_toolbar_sunday)
        )

        // All three holders use the same colour, chosen from the isLive passed in by the clicked
        // listener.
        tsHolder.setBackgroundColor(
            if (isLive) ContextCompat.getColor(activity, R.color.color_toolbar)
            else ContextCompat.getColor(activity, R.color.color_toolbar_sunday)
        )

        eEditionHolder.setBackgroundColor(
            if (isLive) ContextCompat.getColor(activity, R.color.color_toolbar)
            else ContextCompat.getColor(activity, R.color.color_toolbar_sunday)
        )
        //Set correct arrow direction
        if (logoSelectHolder.visibility == View.GONE) {
            logoDropImageView.animate().rotation(-180f).start()
        } else {
            logoDropImageView.animate().rotation(0f).start()
            toolbar.background = getAttributeDrawable(activity, R.attr.bg_actionbar)
        }

        //Manage visibility on state change
        logoSelectHolder.visibility = if (logoSelectHolder.visibility == View.GONE) View.VISIBLE else View.GONE
        // Each view flips on its own state, so the views stay in step only if they start with the
        // same visibility; an INVISIBLE view counts as not GONE and becomes GONE.
        pubSeparator.visibility = if (pubSeparator.visibility == View.GONE) View.VISIBLE else View.GONE
        eEditionHolder.visibility = if (eEditionHolder.visibility == View.GONE) View.VISIBLE else View.GONE
        eEditSeparator.visibility = if (eEditSeparator.visibility == View.GONE) View.VISIBLE else View.GONE
        tsHolder.visibility = if (tsHolder.visibility == View.GONE) View.VISIBLE else View.GONE
        eTSSeparator.visibility = if (eTSSeparator.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    /**
     * A null package does nothing; otherwise it tries the installed app's launch intent, then a
     * market: view intent, and if neither resolves it opens the Play store web page through the
     * cosmos-sdk browser helper.
     */
    internal fun goToApp(activity: Activity, appPackageName: String?) {
        if (appPackageName == null) return

        val linkedAppIntent = getLinkedAppIntent(activity, appPackageName)
        //Verify it resolves
        val isIntentSafe = linkedAppIntent.resolveActivity(activity.packageManager) != null


        //Launch intent if it resolves
        if (isIntentSafe) ContextCompat.startActivity(activity, linkedAppIntent, null)
        else {
            //Open app details in store
            val uri = Uri.parse("http://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", appPackageName).build()
            com.cosmos.sdk.ui.utils.UiUtils.gotoBrowser(uri, activity)
        }
    }

    private fun getLinkedAppIntent(activity: Activity, appPackageName: String) = activity.packageManager.getLaunchIntentForPackage(appPackageName)
        ?: Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details").buildUpon().appendQueryParameter("id", appPackageName).build())

    /**
     * Runs in the view's post so the work happens on the UI thread once the view is attached; it
     * skips a destroyed activity, an inactive fragment, or one whose userVisibleHint is false.
     */
    fun showLoading(modal: Boolean = false, loadingIndicator: PopupWindow?, view: View, activity: Activity, fragment: Fragment? = null) {
        view.post {
            if (activity.isDestroyed) return@post
            fragment?.let {
                if (!fragmentUiIsActive(fragment)) return@post else if (!it.userVisibleHint) return@post
            }

            try {
                loadingIndicator?.let { pw ->
                    if (pw.isShowing) {
                        // When a showing popup's size changes, it is dismissed synchronously so
                        // the isShowing check below sees it closed and shows it again at the new
                        // size. Example: a 120px square popup shown with modal true becomes full
                        // screen, is dismissed, then shown centred.
                        if (updateLoading(modal, pw, activity)) {
                            hideLoading(pw, false, activity, fragment)
                        }
                    }
                    // A popup that was not already showing skips updateLoading, so the modal flag
                    // has no effect and it appears at its last size.
                    if (!pw.isShowing) {
                        pw.showAtLocation(view, Gravity.CENTER, 0, 0)
                    }
                }
            } catch (ex: Throwable) {
                // Any Throwable from showing or resizing is logged and swallowed, so a failed show
                // never crashes the caller.
                Timber.w(ex, "showLoading failed.")
            }
        }
    }

    /**
     * Returns true only when width or height changed, and only then sets loading_bg, VISIBLE for
     * modal and GONE otherwise. Example: loadingDim 120, modal false and a popup already 120x120
     * gives false with nothing touched; a null popup also gives false.
     */
    internal fun updateLoading(modal: Boolean, loadingIndicator: PopupWindow?, activity: Activity): Boolean {
        var didChange = false
        loadingIndicator?.let { pw ->
            var visibility = View.GONE

            val loadingDim = getLoadingViewDim(activity.resources)
            var width = loadingDim
            var height = loadingDim
            if (modal) {
                val displayMetrics = getDisplayMetrics(activity)
                width = displayMetrics.widthPixels
                height = displayMetrics.heightPixels
                visibility = View.VISIBLE
            }

            if (pw.width != width) {
                pw.width = width
                didChange = true
            }
            if (pw.height != height) {
                pw.height = height
                didChange = true
            }
            if (didChange) {
                pw.contentView.findViewById<View>(R.id.loading_bg).visibility = visibility
            }
        }
        return didChange
    }

    /**
     * With async, dismissal is posted to the content view's queue and runs after work already
     * queued there; showLoading uses the direct path inside its own post.
     */
    fun hideLoading(loadingIndicator: PopupWindow?, async: Boolean = true, activity: Activity, fragment: Fragment? = null) {
        loadingIndicator?.let { pw ->
            if (async) {
                pw.contentView.post {
                    _hideLoading(pw, activity, fragment)
                }
            } else {
                _hideLoading(pw, activity,fragment)
            }
        }
    }

    /**
     * Uses the same activity and fragment guards as showLoading, but does not check
     * userVisibleHint.
     */
    internal fun _hideLoading(loadingIndicator: PopupWindow?, activity: Activity, fragment: Fragment? = null) {
        if (activity.isDestroyed) return
        fragment?.let { if (!fragmentUiIsActive(fragment)) return }

        try {
            if (loadingIndicator?.isShowing == true) {
                loadingIndicator.dismiss()
            }
        } catch (ex: Throwable) {
            Timber.w(ex, "hideLoading failed.")
        }
    }

    fun tintMenuItem(item: MenuItem, context: Context) {
        // Wrapping the icon lets the tint be set through DrawableCompat; the tint is always black.
        val newIcon = DrawableCompat.wrap(item.icon)
        DrawableCompat.setTint(newIcon, ContextCompat.getColor(context, R.color.black))
        item.icon = newIcon
    }

    /**
     * Generate an intent to share an article
     * @param coreConfig app config object from cosmos-sdk
     * @param article_title the title to display as the subject for sharing
     * @param pub_url the article path appended to shareBaseUrl
     * @param shareBaseUrl the base url to share
     * @return an intent to share an article, null if params missing
     */
    fun getShareIntent(coreConfig: CosmosCoreConfig, article_title: String?, pub_url: String?, shareBaseUrl: String): Intent? {
        if(article_title == null || pub_url == null) {
            Timber.d("getShareIntent: incomplete info title = $article_title and pub_url = $pub_url")
            return null
        }

        val shareIntent = Intent()
        val subject: String

        shareIntent.action = Intent.ACTION_SEND
        Timber.d("getShareIntent: title = $article_title and pub_url = $pub_url")
        // Example: publicationDefault "times", title "X", shareBaseUrl "B", pub_url "/p" gives
        // subject "TIMES - X" and text "X", a blank line, then "B/p"; base and path are joined as
        // they are, with no separator added.
        subject = "${coreConfig.publicationDefault?.toUpperCase()} - $article_title"
        val articleUrl = shareBaseUrl + pub_url
        val content = "${article_title}\n\n${articleUrl}"

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        shareIntent.type = "text/plain"

        return shareIntent
    }

    /**
     * Request a unique code for activities that return results
     * @return the requestCode
     */
    private var requestCodeCounter: Int = 0
    /**
     * Returns the value before incrementing, so the first call gives 0 and the next gives 1.
     */
    fun genRequestCode() = requestCodeCounter++

    fun getThemeColor(resId: Int, context: Context): Int {
        val value = TypedValue()
        // resolveRefs is true, so an attribute that points to a colour resource yields the final
        // colour value.
        context.theme.resolveAttribute(resId, value, true)
        return value.data
    }

    /**
     * Only direct children are checked, and the first ImageView found is returned; nested views
     * are not searched.
     */
    fun getToolbarLogoView(toolbar: Toolbar): ImageView? {
        for (i in 0 until toolbar.childCount) {
            if(toolbar.getChildAt(i) is ImageView) {
                return toolbar.getChildAt(i) as ImageView
            }
        }
        return null
    }

    /**
     * Builds a predicate that treats position 0 as a header only when the title has text: with
     * "Top", 0 gives true and 1 false; with null or "", every position gives false.
     */
    fun isHeader(headerTitle: String?): (Int) -> Boolean = {position -> position == 0 && !headerTitle.isNullOrEmpty()}

    private fun getLoadingViewDimRes(): Int {
        return R.dimen.loading_widget_dimen
    }

    // Returns Drawable using attr id to get resource
    private fun getAttributeDrawable(context: Context, attributeId: Int): Drawable? {
        val typedValue = TypedValue()
        val theme = context.theme
        // The attribute's resourceId, not its data, picks the drawable, so the attribute must
        // refer to a drawable resource.
        theme.resolveAttribute(attributeId, typedValue, true)
        return ContextCompat.getDrawable(context, typedValue.resourceId)
    }

    /**
     * The alpha byte is masked off and six digits kept, so 0xFF336699 becomes "#336699" and
     * 0xFF0A1B2C "#0a1b2c".
     */
    fun getWebLinkColour(context: Context, isLive: Boolean): String =
        "#" + Integer.toHexString(ContextCompat.getColor(
            context, if(isLive) R.color.colorAccent_live else R.color.colorAccent_sunday
        ) and 0x00ffffff).padStart(6, '0')

    const val FOCUSED_ARTICLE_KEY = "current_article_key"

}
