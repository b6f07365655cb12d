package app.util2

import androidx.emoji2.text.EmojiCompat

/** The emoji config that loads its metadata through [loader]. */
class ActionCallback(loader: EmojiCompat.MetadataRepoLoader) : EmojiCompat.Config(loader)
