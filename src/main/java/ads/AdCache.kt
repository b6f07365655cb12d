package ads

// The clean screen's name for the stand-in holder of the ads bound to a screen (AdManagerHost).
typealias AdCache = AdManagerHost
