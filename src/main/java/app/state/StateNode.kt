package app.state

/** One state of a state machine. */
class StateNode(@JvmField val id: Int)
