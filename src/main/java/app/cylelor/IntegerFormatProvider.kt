/*
 * Returns a new default-locale integer NumberFormat on each call.
 */
package app.cylelor

import java.text.NumberFormat

object IntegerFormatProvider : Function0<NumberFormat>{
    public override fun invoke(): NumberFormat{
        return NumberFormat.getIntegerInstance()
    }
}
