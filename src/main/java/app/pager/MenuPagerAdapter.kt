package app.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import nortavik.ui.NortaVikFragment
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity

/**
 * The two pages of the customise screen: the first and the second page of the menu panel, each a
 * [NortaVikFragment] (menu type 1 and 2). [items] holds the pages once created.
 */
class MenuPagerAdapter(activity: CustomerMenuActivity) : FragmentStateAdapter(activity) {

    @JvmField
    val items = arrayOfNulls<Fragment>(2)

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val fragment = NortaVikFragment()
        fragment.arguments = Bundle().apply { putInt(NortaVikFragment.MENU_TYPE_KEY, position + 1) }
        items[position] = fragment
        return fragment
    }
}
