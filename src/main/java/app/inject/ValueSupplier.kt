package app.inject

import D7.a_2
import java.text.NumberFormat
import kotlin.jvm.internal.k_2

class ValueSupplier(arity: Int, val kind: Int) : k_2(arity), a_2<Any> {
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
    }
}
