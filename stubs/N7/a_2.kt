// Stand-in name for the Kotlin continuation type, as the tree's coroutine copy (v7) names it.
package N7

typealias a_2 = kotlin.coroutines.Continuation<Any?>
