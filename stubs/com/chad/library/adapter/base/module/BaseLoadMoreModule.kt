// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// the load-more module, with only the click hook that app.startup.ClickHandler (kind 7) calls: a tap
// on the "load failed" row asks for the next page again.
package com.chad.library.adapter.base.module

import android.view.View

open class BaseLoadMoreModule {

    var onLoadMore: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun d(module: BaseLoadMoreModule, view: View?) {
            module.onLoadMore?.invoke()
        }
    }
}
