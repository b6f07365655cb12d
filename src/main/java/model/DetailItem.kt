package model

import java.io.Serializable

// A row of a detail list: a title with a subtitle under it
data class DetailItem(val title: String, val subtitle: String) : Serializable
