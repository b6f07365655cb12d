package models

/** A saved state that [app.dispatch2.CallbackAdapter.create] is declared to give. */
class StateSnapshot
