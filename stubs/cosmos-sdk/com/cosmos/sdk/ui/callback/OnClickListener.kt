// Stand-in for the content SDK's click callback.
package com.cosmos.sdk.ui.callback

interface OnClickListener<T> {
    fun onClick(model: T)
}
