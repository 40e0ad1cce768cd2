// Stand-in for the content SDK's list header decoration (draws nothing).
package com.cosmos.sdk.ui.view

import androidx.recyclerview.widget.RecyclerView

class HeaderItemDecoration(recyclerView: RecyclerView, sticky: Boolean, isHeader: (Int) -> Boolean) : RecyclerView.ItemDecoration()
