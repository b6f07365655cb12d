// Stand-in name for the Kotlin function type of two arguments, as the tree's coroutine copy (v7) names it.
package D7

typealias p_2 = Function2<Any?, Any?, Any?>
