/*
 * Builds a new loading layout from the owner's context on each call: kind 0 gives the default
 * layout, any other kind gives the wide-margin one.
 */
package app.ads3

import kotlin.jvm.internal.Lambda
import loading.LoadingLayoutDefault
import loading.LoadingLayoutWideMargin

class AdProviderFactory(
    val owner: BannerAdHost,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> LoadingLayoutDefault(owner.context)
        else -> LoadingLayoutWideMargin(owner.context)
    }
}
