// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// implements (its library is not served here).
package C0

/** A program that binds its arguments. */
class d_2

/** Hears a program being built. */
interface e_2 {
    fun a(program: d_2)
}
