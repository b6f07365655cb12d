package D7

/** A no-argument callback run when a panel or dialog closes (MultiHolder kinds 11 and 25). */
typealias Callback = () -> Unit
