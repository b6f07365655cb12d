package trace

/** Shortens a stack trace whose frames repeat in a cycle. */
interface StackTraceTrimmer {
    fun collapseRepeatedFrames(elements: Array<StackTraceElement?>): Array<StackTraceElement?>
}
