/*
 * Supplies a value on demand as a zero-argument Lambda: kind 0 returns
 * NumberFormat.getIntegerInstance() on each call, and any other kind returns Unit. The companion
 * holds one shared instance of each kind.
 */
package app.inject

import java.text.NumberFormat
import kotlin.jvm.internal.Lambda

class ValueSupplier(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any =
        when(kind){
            0->{
                NumberFormat.getIntegerInstance()
            }
            else->{

            }
        }

    companion object Singleton{
        @JvmField
        val integerFormatSupplier=ValueSupplier(0,0)
        @JvmField
        val unitSupplier=ValueSupplier(0,1)

        // The two suppliers under the names MediaPreviewActivity reads them by
        @JvmField
        val NUMBER_FORMAT = integerFormatSupplier
        @JvmField
        val ROOT_CLICK = unitSupplier
    }
}
