/*
 * Pairs a resource with a path; toString prints both fields.
 */
package app.accessibility

data class LogAccessibilityDoneTodo(
    val resource: String,
    val path: String,
) {
    override fun toString(): String {
        val s = "LogAccessibilityDoneTodo(resource=${resource}, path=${path})"
        return s
    }
}
