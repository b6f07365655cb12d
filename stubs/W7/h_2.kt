// Stand-in for an outside library's type under the shrunk name that the merged lambda app.inject.CallbackLambda
// (kind 5) calls: its one member b() is all that the lambda hands the call on to. No library here makes one.
package W7

interface h_2 {
    fun b()
}
