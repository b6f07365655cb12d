// Stand-in for the emoji metadata table header of the AndroidX emoji library's flat buffers (its class is not
// public under this name): the buffer, the table position, the vtable position and the vtable size.
package i0

class b_2 {
    var d: Any? = null
    var a: Int = 0
    var b: Int = 0
    var c: Int = 0
}
