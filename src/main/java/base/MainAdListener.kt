package base

import app.ads.listener.AdListener2

// Listener of the home screen's card ad. No ad network runs in this build (see ads.AdManager), so
// it is never called; it keeps the default "nothing to do" steps.
class MainAdListener : AdListener2()
