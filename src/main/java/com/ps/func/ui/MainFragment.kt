/*
 * The root page, with a radio-group tab bar over four fragments: three web pages with different
 * calculator URLs, and MineFragment. The first three are loaded together into fl_container, and
 * the first one is shown. A tab change calls switchFragment from the current slot to the chosen
 * one and records the new slot in currentTab. A separate mine view opens MineFragment as a new
 * page.
 */
package com.ps.func.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.ps.base.R.color
import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.databinding.FragmentMainBinding
import com.ps.func.viewmodel.CommonViewModel

class MainFragment : BaseFragment<FragmentMainBinding, CommonViewModel>() {
    /**
     * Index into fragments of the visible tab. It must be updated after every switch, so the next
     * switch moves away from the right fragment.
     */
    private var currentTab = 0
    /**
     * Slots 0 to 2 hold web pages and slot 3 holds MineFragment. All are filled in onViewCreated
     * before the tab listener is set.
     */
    private val fragments = arrayOfNulls<BaseFragment<*, *>>(4)

    override fun initView() {

    }

    override fun getPageType(): Int {
        return 3
    }

    override fun isRootFragment(): Boolean {
        return true
    }

    override fun createViewModel(): CommonViewModel {
        return CommonViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Sets the activity theme before the base class's onActivityCreated work runs.
        requireActivity().setTheme(R.style.AppTheme)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast ties this fragment to MainActivity; the activity's root view gets the page
        // background colour.
        val mainActivity = activity as MainActivity
        val root = mainActivity.findViewById<View>(R.id.root)
        root.setBackgroundColor(resources.getColor(color.page_background))
        fragments[0] = MathWebFragment("https://www.desmos.com/calculator?lang=zh-CN")
        fragments[1] = MathWebFragment("https://www.desmos.com/3d?lang=zh-CN")
        fragments[2] = MathWebFragment("https://www.desmos.com/geometry?lang=zh-CN")
        fragments[3] = MineFragment()
        // Only slots 0 to 2 are loaded here, and index 0 makes the graph page the one shown first.
        loadMultiRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2])
        binding.mine.setOnClickListener { view: View? ->
            MineFragment.start(this)
        }
        // Each branch switches from fragments[currentTab] to its own slot and then updates
        // currentTab; an id that matches no branch switches nothing. Example: from graph (0),
        // choosing 3D switches to fragments[1] and sets currentTab to 1.
        binding.rgTab.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            binding.mine.visibility = View.VISIBLE
            var to: BaseFragment<*, *>? = null
            if (checkedId == R.id.rb_3d) {
                to = fragments[1]
                switchFragment(to, fragments[currentTab])
                currentTab = 1
            } else if (checkedId == R.id.rb_geometry) {
                to = fragments[2]
                switchFragment(to, fragments[currentTab])
                currentTab = 2
            } else if (checkedId == R.id.rb_graph) {
                to = fragments[0]
                switchFragment(to, fragments[currentTab])
                currentTab = 0
            } else if (checkedId == R.id.rb_mine) {
                to = fragments[3]
                switchFragment(to, fragments[currentTab])
                currentTab = 3
            }
        }
    }
}
