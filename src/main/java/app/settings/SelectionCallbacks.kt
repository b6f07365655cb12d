package app.settings

import kotlin.jvm.internal.Ref

import app.language.adapter.ItemSelectionListener
import app.language.adapter.LanguageListener
import app.language.item.LanguageItem

class SelectionCallbacks(val objectRef: Ref.ObjectRef<Any?>) : LanguageListener, ItemSelectionListener {

    override fun onItemSelected(item: LanguageItem) {
        objectRef.element = item
    }

    override fun onNameSelected(name: String) {
        objectRef.element = name
    }
}
