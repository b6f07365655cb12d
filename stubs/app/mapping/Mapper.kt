// Stand-in for an outside library's mapping function (not served here).
package app.mapping

interface Mapper {
    fun apply(o: Any): Any
}
