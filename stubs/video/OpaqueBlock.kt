// Stand-in for the media player's video colour info (ExoPlayer is not served here), rebuilt from a bundle by CallbackRouter.
package video

import player.RequestResult

class OpaqueBlock(val colorSpace: Int, val hdrStaticInfo: ByteArray?, val colorRange: Int, val colorTransfer: Int) : RequestResult
