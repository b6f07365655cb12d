package model

import java.io.Serializable

// A row of a detail list: a title with a subtitle under it; as a setting option, the title is the
// option's value and the subtitle its label
data class DetailItem(val title: String, val subtitle: String) : Serializable {
    val value: String
        get() = title
}
