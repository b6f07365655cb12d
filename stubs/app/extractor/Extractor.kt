// Stand-in for the media player's extractor type (ExoPlayer is not served here): only its type is named.
package app.extractor

interface Extractor
