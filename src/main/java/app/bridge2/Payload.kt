package app.bridge2

/** A value handed on through the bridge; TypedDispatcher.valid checks that it holds one. */
class Payload(val content: Any)
