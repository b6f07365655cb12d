/*
 * Click handler for the rating stars. Each type marks the ripple as active and toggles the owner's
 * step between the star's own value and the value one below it.
 */
package app.ratedialog

import android.view.View

class StarClickListener(val owner: RateDialog2, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // For example, type 2 with step 3 sets step 2 and otherwise sets 3. Types 5 and above
            // act like type 4, toggling between 5 and 4.
            0 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 1) 0 else 1)
            }
            1 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 2) 1 else 2)
            }
            2 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 3) 2 else 3)
            }
            3 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 4) 3 else 4)
            }
            4 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 5) 4 else 5)
            }
            5 -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 5) 4 else 5)
            }
            else -> {
                owner.rippleActive = true
                owner.applyStep(if (owner.step == 5) 4 else 5)
            }
        }
    }
}
