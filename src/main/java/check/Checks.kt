package check

/** The argument and state checks under the name that DelegateHolder's cue kind uses. */
typealias Checks = app.handler.Assertions
