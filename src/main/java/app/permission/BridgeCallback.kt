package app.permission

/** What started the Flutter bridge; while one is held, the bridge counts as running. */
interface BridgeCallback
