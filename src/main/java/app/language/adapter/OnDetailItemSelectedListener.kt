package app.language.adapter

import model.DetailItem

// Told the item that was picked in a LanguageAdapter detail list
interface OnDetailItemSelectedListener {
    fun onItemSelected(item: DetailItem)
}
