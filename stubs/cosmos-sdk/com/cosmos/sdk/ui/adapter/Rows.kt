// Stand-in for the content SDK's shared list-row helpers.
package com.cosmos.sdk.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class Holder(view: View) : RecyclerView.ViewHolder(view)

internal fun Context.dp(v: Int) = (v * resources.displayMetrics.density).toInt()

internal fun <V : View> row(view: V, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) =
    view.apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height) }

internal fun textRow(context: Context, sizeSp: Float = 16f, bold: Boolean = false) = row(TextView(context).apply {
    textSize = sizeSp
    if (bold) setTypeface(typeface, Typeface.BOLD)
    context.dp(16).let { setPadding(it, it / 2, it, it / 2) }
})

internal fun inflate(parent: ViewGroup, layout: Int): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)

internal fun View.fill(id: Int, text: CharSequence?) {
    (findViewById<View>(id) as? TextView)?.text = text
}

/** A layout from [map] for [name], else the map's first, else [fallback]. */
internal fun layoutOf(map: Map<String, Int>?, name: String?, fallback: Int) = map?.get(name) ?: map?.values?.firstOrNull() ?: fallback

internal fun emptyStateRow(context: Context) = row(LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    context.dp(32).let { setPadding(it, it, it, it) }
})

internal fun fillEmptyState(view: ViewGroup, drawable: Int, title: String?, message: String?) {
    view.removeAllViews()
    if (drawable != 0) view.addView(ImageView(view.context).apply { setImageResource(drawable) })
    view.addView(textRow(view.context, 18f, true).apply { text = title; gravity = Gravity.CENTER })
    view.addView(textRow(view.context).apply { text = message; gravity = Gravity.CENTER })
}
