// Stand-in for the content SDK's sections list view builders.
package com.cosmos.sdk.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.R
import com.cosmos.sdk.core.model.CosmosSection
import com.cosmos.sdk.ui.adapter.SectionsAdapter
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.model.SectionEmptyStateGroup
import com.cosmos.sdk.ui.model.SectionHeaderGroup

fun Cosmos.getSectionsListView(
    sections: List<CosmosSection>,
    context: Context,
    cosmosUiConfig: CosmosUiConfig,
    onSectionSelect: OnClickListener<CosmosSection>,
    onStorySelect: OnClickListener<Pair<String, CosmosSection>>,
    noSectionsTitle: String,
    noSectionsMsg: String,
    drawableRes: Int,
    emptyStateText: String,
    isStoryEnabled: Boolean,
    decorDrawable: Int,
    sectionLayout: Int
) = RecyclerView(context).apply {
    id = R.id.sections_list
    layoutManager = LinearLayoutManager(context)
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        ContextCompat.getDrawable(context, decorDrawable)?.let { setDrawable(it) }
    })
    adapter = SectionsAdapter(onSectionSelect, onStorySelect, sectionLayout, cosmosUiConfig.colorAccent).apply {
        showSections(null, sections, isStoryEnabled)
    }
}

fun Cosmos.updateSectionsListView(
    sectionsView: RecyclerView,
    context: Context,
    sectionsList: List<CosmosSection>?,
    hasSections: Boolean,
    headerGroup: SectionHeaderGroup,
    emptyStateGroup: SectionEmptyStateGroup,
    decorDrawable: Int,
    onSectionSelected: OnClickListener<CosmosSection>,
    onStorySelected: OnClickListener<Pair<String, CosmosSection>>,
    cosmosUiConfig: CosmosUiConfig,
    noSectionsTitle: String,
    noSectionsMessage: String,
    drawableRes: Int,
    emptyStateText: String,
    isStoryEnabled: Boolean,
    responsiveDesign: Boolean,
    sectionLayout: Int
) {
    val adapter = sectionsView.adapter as SectionsAdapter
    adapter.onSectionSelect = onSectionSelected
    adapter.onStorySelect = onStorySelected
    adapter.sectionLayout = sectionLayout
    adapter.headerColor = cosmosUiConfig.colorAccent
    if (hasSections) adapter.showSections(headerGroup.title, sectionsList.orEmpty(), isStoryEnabled)
    else adapter.showEmpty(emptyStateGroup.apply {
        title = noSectionsTitle
        message = if (core.connectionService.hasNetworkConnection) noSectionsMessage else emptyStateText
    }, drawableRes)
}
