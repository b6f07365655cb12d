/*
 * Routes both selection callbacks into one shared Ref, so whoever holds objectRef sees the last
 * pick: a DetailItem or a language name String.
 */
package app.settings

import kotlin.jvm.internal.Ref

import app.language.adapter.OnDetailItemSelectedListener
import app.language.adapter.OnLanguageSelectedListener
import model.DetailItem

class SelectionCallbacks(val objectRef: Ref.ObjectRef<Any?>) : OnLanguageSelectedListener, OnDetailItemSelectedListener {

    override fun onItemSelected(item: DetailItem) {
        objectRef.element = item
    }

    override fun onLanguageSelected(name: String) {
        objectRef.element = name
    }
}
