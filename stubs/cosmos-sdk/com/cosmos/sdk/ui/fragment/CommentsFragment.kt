// Stand-in for the content SDK's comments screen: the comment count of the article's thread.
package com.cosmos.sdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.getDisqusThreadInfo
import com.cosmos.sdk.core.model.CosmosCommentsMeta
import com.cosmos.sdk.core.model.CosmosDisqusThreadMeta
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.ui.adapter.textRow

class CommentsFragment : Fragment() {
    internal var cosmos: Cosmos? = null
    internal var meta: CosmosCommentsMeta? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = textRow(requireContext())
        val c = cosmos ?: return text
        val m = meta ?: return text
        getDisqusThreadInfo(c, m.disqusApiKey ?: "", m.disqusPublicationName ?: "", m.baseUrl ?: "", m.subSlug,
            object : AsyncResponse<CosmosDisqusThreadMeta> {
                override fun onSuccess(result: CosmosDisqusThreadMeta?) {
                    val posts = result?.response?.getOrNull(0)?.posts ?: 0
                    text.post { text.text = "$posts comments" }
                }

                override fun onFail(error: CosmosError) {
                    text.post { text.text = error.error }
                }
            })
        return text
    }
}
