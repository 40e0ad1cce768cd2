package com.rentaren.timeslive.ui.activity

import android.app.Activity
import android.content.Intent

class ResultsActivity : CoreFragmentContainerActivity() {

    companion object {
        fun gotoArticleList(activity: Activity): Intent =
            CoreFragmentContainerActivity.gotoInstance(activity, ResultsActivity::class.java).apply {
                // The intent opens ResultsActivity and carries the article list display for the
                // receiving container to read.
                putExtra(DISPLAY_KEY, DISPLAY_ARTICLE_LIST)
            }
    }
}
