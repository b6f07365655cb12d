package app.transitions

typealias TransitionHandler = androidx.transition.Transition
