/*
 * Returns the default-locale integer NumberFormat each time it is invoked.
 */
package scanning.ui

import java.text.NumberFormat

object IntegerFormatFactory : () -> NumberFormat {
    override fun invoke(): NumberFormat {
        return NumberFormat.getIntegerInstance()
    }
}
