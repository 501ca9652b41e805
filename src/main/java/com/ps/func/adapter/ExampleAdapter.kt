/*
 * Binds each ExampleBean to an item_example row, showing its name and loading its icon with Glide.
 * A tap on a row opens the bean's url in a MathWebFragment, started from the fragment that
 * ActivityHolder reports as topmost.
 */
package com.ps.func.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ps.base.customview.RoundImageView
import com.ps.base.customview.recyclerview.BaseRecyclerAdapter
import com.ps.base.customview.recyclerview.CommonRecyclerViewHolder
import com.ps.func.R
import com.ps.func.bean.ExampleBean
import com.ps.func.ui.MathWebFragment

import me.yokeyword.fragmentation.SupportFragment

import util.ActivityHolder

class ExampleAdapter(context: Context, data: MutableList<ExampleBean>) :
    BaseRecyclerAdapter<ExampleBean>(context, data) {
    /**
     * Every position returns the same layout, so all rows share one view type.
     */
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_example
    }

    override fun convert(
        holder: CommonRecyclerViewHolder?,
        data: ExampleBean,
        position: Int
    ) {

        val imageView = holder?.getView<RoundImageView>(R.id.iv_icon)
        // The title id comes from the com.ps.ad module's R class, not this module's.
        val itemTitleTv = holder?.getView<TextView>(com.ps.ad.R.id.tv_title)
        itemTitleTv?.text = data.name
        // iconUrl wins when present; iconSrc is loaded only when iconUrl is null.
        if (data.iconUrl != null) {
            Glide.with(imageView!!).load(data.iconUrl).into(imageView)
        } else {
            Glide.with(imageView!!).load(data.iconSrc).into(imageView)
        }


    }

    override fun onItemClick(
        view: View?,
        bean: ExampleBean?,
        position: Int,
        holder: CommonRecyclerViewHolder?
    ) {

        // The page starts from whichever fragment is on top at tap time, which need not be the one
        // hosting this list.
        val topFragment: SupportFragment = ActivityHolder.getTopFragment()
        val url = bean!!.url
        topFragment.start(MathWebFragment(url))
    }
}
