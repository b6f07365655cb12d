// Stand-in for the media player's analytics collector (ExoPlayer is not served here): it collects nothing and
// only holds the handler its release work runs on.
package analytics

import app.handler.HandlerWrapper

class AnalyticsHub(@JvmField val handler: HandlerWrapper?)
