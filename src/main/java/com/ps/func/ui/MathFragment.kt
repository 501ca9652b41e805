/*
 * Shows a list of three calculator entries, each opening a web page through ExampleAdapter.
 * onViewCreated hides the shared toolbar and builds the entries with URLs that carry the device's
 * language code. It then attaches a divider decoration and the adapter to the recycler view. The
 * other overrides give BaseFragment the layout, a new CommonViewModel, the status bar settings and
 * the binding variable id.
 */
package com.ps.func.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration

import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.adapter.ExampleAdapter
import com.ps.func.bean.ExampleBean
import com.ps.func.databinding.FragmentMathBinding
import com.ps.func.viewmodel.CommonViewModel

import java.util.Locale

class MathFragment : BaseFragment<FragmentMathBinding, CommonViewModel>() {

    var items = ArrayList<ExampleBean>()

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return com.ps.base.R.color.status_bar
    }

    override fun createViewModel(): CommonViewModel {
        return CommonViewModel()
    }

    override fun getLayoutId(): Int {
        return  R.layout.fragment_math
    }

    override fun getVariableId(): Int {
        return 1
    }

    override fun initView() {
    }


    override fun onClick(view: View?) {
        super.onClick(view)
    }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is looked up by a base-module id and may be absent from this layout, hence
        // the null-safe let. It is hidden only while the fragment is attached to an activity.
        val toolbar = binding.root.findViewById<Toolbar>(com.ps.base.R.id.toolbar)
        toolbar?.let {

            if (activity != null) {
                toolbar.visibility = View.GONE
            }
        }

        // This is the locale's language code, for example "en" for an English device. It is
        // appended as the lang query value, so each page opens in the device language.
        val language = Locale.getDefault().language


        // items is a field, so it is cleared before each onViewCreated call adds these three
        // entries.
        items.clear()
        // Each entry takes a display name, a page address with the language appended and a mipmap
        // icon resource.
        items.add(
            ExampleBean(
                "科学计算器",
                "https://www.desmos.com/scientific?lang=$language", R.mipmap.ic_scientific_calculator
            )
        )
        items.add(
            ExampleBean(
                "四功能计算器",
                "https://www.desmos.com/fourfunction?lang=$language", R.mipmap.ic_four_function_calculator
            )
        )

        items.add(
            ExampleBean(
                "矩阵",
                "https://www.desmos.com/matrix?lang=$language", R.mipmap.ic_matrix
            )
        )


        val exampleAdapter = ExampleAdapter(requireContext(), items)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The divider drawable replaces the default divider that DividerItemDecoration would take
        // from the theme.
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // The adapter receives the same items list that was filled above.
        binding.recyclerView.adapter = exampleAdapter


    }

}
