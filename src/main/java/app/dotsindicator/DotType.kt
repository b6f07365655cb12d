package app.dotsindicator

/** The look of a dots indicator; DotsIndicator draws gradient dots. */
enum class DotType {
    GRADIENT
}
