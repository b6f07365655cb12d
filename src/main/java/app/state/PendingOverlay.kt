package app.state

// Set while the home screen waits for the user to grant the overlay permission in system settings;
// cleared by whoever sees the grant first (the polling handler or the settings result).
object PendingOverlay {
    var provider: Any? = null
}
