/*
 * A property delegate that stores one value. Subclasses can veto a change in beforeChange, which
 * allows every change by default, and then react in afterChange with the old and new values.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) {
    private var value: Any? = initialValue

    override fun toString(): String = "ObservableProperty(value=$value)"

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean = true

    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // A rejected change leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }
}
