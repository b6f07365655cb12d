package app.startup

import kotlin.jvm.internal.Lambda

/** Callback that does nothing; the shared instances differ only by [index]. */
class NoopAction(arity: Int, val index: Int) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val FIRST: NoopAction = NoopAction(0, 0)

        @JvmField
        val SECOND: NoopAction = NoopAction(0, 1)

        @JvmField
        val THIRD: NoopAction = NoopAction(0, 2)

        @JvmField
        val FOURTH: NoopAction = NoopAction(0, 3)
    }
}
