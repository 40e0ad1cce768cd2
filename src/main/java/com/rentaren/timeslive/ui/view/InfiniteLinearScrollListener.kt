/*
 * Watches a RecyclerView with a linear layout manager and reports when downward scrolling nears
 * the end, passing along the first visible position.
 */
package com.rentaren.timeslive.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * On a downward scroll that brings the last item, less preemptThresholdCount, into view, calls
 * onScrolledToEnd.
 */
abstract class InfiniteLinearScrollListener(
    private val layoutManager: LinearLayoutManager,
    pageSize: Int?,
    private val preemptThresholdCount: Int
) : RecyclerView.OnScrollListener() {

    abstract fun onScrolledToEnd(firstVisibleItemPosition: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        // Example: with 20 items and a threshold of 2, this fires once the last visible position
        // is 17 or more, and again on every later downward scroll step.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - preemptThresholdCount) {
            onScrolledToEnd(layoutManager.findFirstVisibleItemPosition())
        }
    }
}
