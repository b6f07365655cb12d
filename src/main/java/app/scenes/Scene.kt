package app.scenes

typealias Scene = androidx.transition.Scene
