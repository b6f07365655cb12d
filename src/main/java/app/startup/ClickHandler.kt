/*
 * Routes clicks from many unrelated screens, dialogs and input widgets through one
 * View.OnClickListener class. Each instance is built with a target object and an integer kind, and
 * onClick casts the target to the type that kind expects before acting on it. A mismatched pair
 * fails with ClassCastException at click time, not at construction, so the kind passed in must
 * agree with the target's class. The two style-picker branches keep a single selected ImageView on
 * their activity, and the password branch toggles masking while keeping the caret. Any kind not
 * matched explicitly falls to the last branch.
 */
package app.startup

import android.view.View
import android.widget.ImageView
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.inmobi.media.Y7_2
import com.inmobi.media.b2_2
import com.inmobi.media.z6_2
import app.analytics.EventTracker
import app.dialog2.PanelDialog
import app.keepalive.MultiRoleHolder
import app.ratedialog.RateDialog
import dev.bravavia.feedback.FeedbackActivity
import inputfield.InputHolder
import inputfield.PasswordField
import inputfield.SearchInput
import dialogs.BaseBottomSheetDialog
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import touch.assistivetouch.easytouch.views.FastStickView

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The kind is fixed per listener, so every click on a given view takes the same branch.
        when (kind) {
            0 -> {
                val activity = target as LanguageSelectActivity
                // The null-aware call makes a click do nothing when no popup is stored.
                activity.selectLanPopup?.dismiss()
            }

            1 -> {
                val activity = target as FeedbackActivity
                activity.onBackPressed()
            }

            2 -> {
                val dialog = target as BaseBottomSheetDialog
                // Dismissal needs both flags to be true; if either is false the click is ignored
                // and the sheet stays open.
                if (dialog.cancelable && dialog.cancelOnTouchOutside) {
                    dialog.dismiss()
                }
            }

            3 -> {
                val dialog = target as BaseBottomSheetDialog
                if (dialog.cancelable && dialog.cancelOnTouchOutside) {
                    dialog.dismiss()
                }
            }

            4 -> {
                val stick = target as FastStickView
                stick.visibility
                // Jumps the list back to its first item; nothing happens when mRecycler is null.
                stick.mRecycler?.scrollToPosition(0)
            }

            5 -> {
                val dialog = target as RateDialog
                if ((dialog.payload as MultiRoleHolder?) != null) {
                    val isNewUser = EventTracker.newUserSp
                }
                // Dismiss runs whether or not payload is set.
                dialog.dismiss()
            }

            6 -> {
                val activity = target as CustomerMenuStyleActivity
                // The id is read through !!, so this branch expects a non-null clicked view.
                val id = view!!.id
                // Ids and views are paired by this table, not by their number suffixes: a click on
                // imgArrowDropMenu4 selects styleView3, imgArrowDropMenu3 selects styleView5, and
                // any unlisted id yields null.
                val imageView: ImageView? = if (id == R.id.imgArrowDropMenu) {
                    activity.styleViewDefault
                } else {
                    if (id == R.id.imgArrowDropMenu2) {
                        activity.styleView2
                    } else {
                        if (id == R.id.imgArrowDropMenu4) {
                            activity.styleView3
                        } else {
                            if (id == R.id.imgArrowDropMenu3) {
                                activity.styleView5
                            } else {
                                if (id == R.id.imgArrowDropMenu1) {
                                    activity.styleView4
                                } else {
                                    if (id == R.id.imgArrowDropMenu5) {
                                        activity.styleView6
                                    } else {
                                        if (id == R.id.imgArrowDropMenu6) {
                                            activity.styleView7
                                        } else {
                                            if (id == R.id.btn_guide_next) {
                                                activity.styleView8
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Clicking the view that is already selected skips this block. Otherwise the old
                // selection's marker drawable is cleared, the new view gets the customer_menu
                // drawable and colors are refreshed, so at most one view carries the marker.
                if (imageView != null && imageView != activity.selectedStyleView) {
                    activity.selectedStyleView?.setImageDrawable(null)
                    activity.selectedStyleView = imageView
                    imageView.setImageResource(R.drawable.customer_menu)
                    activity.refreshColors()
                }
                // Runs even when the selection did not change, so the save button state is
                // recomputed on every click.
                activity.updateSaveButton()
            }

            // Passes the target and the clicked view, which may be null, straight to the module's
            // static function.
            7 -> BaseLoadMoreModule.d(
                target as BaseLoadMoreModule,
                view
            )

            8 -> {
                val activity = target as FloatingIconStyleActivity
                val id = view!!.id
                // Uses the same id table as kind 6 but maps onto the swatch views, so
                // imgArrowDropMenu1 selects swatch3 and imgArrowDropMenu6 selects swatch6.
                val imageView: ImageView? = if (id == R.id.imgArrowDropMenu) {
                    activity.defaultBtn
                } else {
                    if (id == R.id.imgArrowDropMenu2) {
                        activity.swatch1
                    } else {
                        if (id == R.id.imgArrowDropMenu4) {
                            activity.swatch2
                        } else {
                            if (id == R.id.imgArrowDropMenu3) {
                                activity.swatch4
                            } else {
                                if (id == R.id.imgArrowDropMenu1) {
                                    activity.swatch3
                                } else {
                                    if (id == R.id.imgArrowDropMenu5) {
                                        activity.swatch5
                                    } else {
                                        if (id == R.id.imgArrowDropMenu6) {
                                            activity.swatch6
                                        } else {
                                            if (id == R.id.btn_guide_next) {
                                                activity.swatch7
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Same single-selection rule as kind 6, calling updateColors in place of
                // refreshColors.
                if (imageView != null && imageView != activity.selectedSwatch) {
                    activity.selectedSwatch?.setImageDrawable(null)
                    activity.selectedSwatch = imageView
                    imageView.setImageResource(R.drawable.customer_menu)
                    activity.updateColors()
                }
                activity.updateSaveButton()
            }

            9 -> {
                val dialog = target as PanelDialog
                dialog.dismiss()
            }

            10 -> {
                val input = target as SearchInput
                val editText = input.editText
                // With no EditText the click does nothing, not even refreshState.
                if (editText != null) {
                    val editable = editText.getText()
                    if (editable != null) {
                        // The Editable is cleared in place, and refreshState below runs even when
                        // getText returned null.
                        editable.clear()
                    }
                    input.refreshState()
                }
            }

            11 -> (target as InputHolder).handleClick()
            12 -> {
                val field = target as PasswordField
                val field2 = field.textField
                if (field2 != null) {
                    // The caret offset is read before the switch and restored afterwards so the
                    // cursor stays where it was. Android reports -1 when there is no selection,
                    // and the check below skips restoring in that case.
                    val selectionEnd = field2.getSelectionEnd()
                    val field3 = field.textField
                    val transformationMethod = field3?.getTransformationMethod()
                    // Masked text becomes plain by removing the method. Any other state, including
                    // no method at all, gets the shared password mask instance.
                    if (transformationMethod is PasswordTransformationMethod) {
                        field2.setTransformationMethod(null as TransformationMethod?)
                    } else {
                        field2.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        field2.setSelection(selectionEnd)
                    }
                    // Runs after the toggle so the icon matches the new masking state.
                    field.updateIconState()
                }
            }

            // Kinds 13 and 14 hand the target and view to the static helper of the target's own
            // class.
            13 -> Y7_2.a(target as Y7_2, view)
            // Any kind not matched above, including negative values, reaches the z6_2 branch that
            // follows.
            14 -> b2_2.a(target as b2_2, view)
            else -> z6_2.a(target as z6_2, view)
        }
    }
}
