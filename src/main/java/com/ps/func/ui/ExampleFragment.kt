/*
 * Builds and shows a list of sample pages for an online graphing tool. It picks one of three fixed
 * catalogues from an integer argument. The companion start function creates the fragment, attaches
 * the caller's bundle and pushes it, and onViewCreated later reads that bundle, so the bundle has
 * to be in place before the fragment is shown. For each row, onViewCreated appends the device's
 * language code to a page link and stores it, with a title and a thumbnail link, in an ExampleBean
 * inside the examples list. That list is handed by reference to ExampleAdapter and shown in the
 * binding's RecyclerView, with a custom divider drawn between rows.
 */
package com.ps.func.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.ps.base.R as BaseR
import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.adapter.ExampleAdapter
import com.ps.func.bean.ExampleBean
import com.ps.func.databinding.FragmentExampleBinding
import com.ps.func.viewmodel.CommonViewModel
import me.yokeyword.fragmentation.SupportFragment
import java.util.Locale

/**
 * Configures the base page through overrides and fills its list only in onViewCreated. The binding
 * type FragmentExampleBinding is the class view binding generates from the fragment_example layout
 * that getLayoutId returns, so renaming the layout means changing this type argument as well.
 */
class ExampleFragment : BaseFragment<FragmentExampleBinding,CommonViewModel>() {

    /**
     * Holds the rows in display order. It is cleared and filled in onViewCreated and passed to the
     * adapter by reference.
     */
    var examples = arrayListOf<ExampleBean>()

    /**
     * Builds a new CommonViewModel by direct construction on each call. Nothing in this class
     * reads the view model, so the rows are not kept in it and are rebuilt from scratch in
     * onViewCreated.
     */
    override fun createViewModel(): CommonViewModel {
        return CommonViewModel()
    }

    override fun getLayoutId(): Int {
        // The layout must contain the view that onViewCreated reaches as binding.recyclerView;
        // without a view with that id the generated binding has no such property and this class
        // does not compile.
        return R.layout.fragment_example
    }

    override fun getPageType(): Int {
        return 1
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        // Returns a color resource id from the base module, not a resolved ARGB value. The base
        // module's R is imported as BaseR because this module's own R is imported under the same
        // simple name.
        return BaseR.color.status_bar
    }

    /**
     * Only forwards to the base handler. This fragment registers no click targets of its own, so
     * any click behaviour comes from the base class.
     */
    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onLazyInit() {

    }

    /**
     * Can run more than once for the same instance, because a fragment on a back stack may have
     * its view destroyed and created again while fields such as examples survive. The steps must
     * stay in this order: clear the list, fill it, then build the adapter over the filled list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls the base implementation before the title is set and before binding is used below,
        // so any set-up it does is already in place.
        super.onViewCreated(view, savedInstanceState)
        // The title is a fixed string and does not follow the device language, unlike the page
        // links built below.
        setTitle("示例")
        // Without this, a second onViewCreated on the same instance would append a second copy of
        // every row; for example, the first catalogue's 36 rows would become 72.
        examples.clear()
        // Yields the ISO 639 code of the default locale, such as "en" or "zh". It is read once per
        // call, so a locale change while the view exists only affects the links the next time the
        // view is built.
        val language = Locale.getDefault().language
        // "example": 0 = graphing calculator, 1 = 3D calculator, otherwise geometry
        if (arguments!!.getInt("example",0) == 0){
            // The first catalogue holds 36 rows, all built the same way. The page link is a base
            // link plus "?lang=" plus the code read above, so a language of "en" ends the link
            // with "?lang=en", while the thumbnail link is used unchanged. str is a var reassigned
            // before each add, so each ExampleBean gets the string as it was when that bean was
            // constructed.
            var str = "https://www.desmos.com/calculator/2rnqgoa6a4?lang="+language
            // Arguments are positional: a title, then the page link, then the thumbnail link. The
            // order must match ExampleBean's constructor, because a swap would not be caught at
            // compile time when both are Strings.
            examples.add(
                ExampleBean(
                    "直线：斜截式",str,
                    "https://www.desmos.com/calc_thumbs/production/2rnqgoa6a4.png"
                )
            )
            str = "https://www.desmos.com/calculator/onfy0dzx2o?lang="+language
            examples.add(
                ExampleBean(
                    "直线：点斜式",str,
                    "https://www.desmos.com/calc_thumbs/production/onfy0dzx2o.png"
                )
            )
            str = "https://www.desmos.com/calculator/md6buy4efz?lang="+language
            examples.add(
                ExampleBean(
                    "直线：两点式",str,
                    "https://www.desmos.com/calc_thumbs/production/md6buy4efz.png"
                )
            )
            str = "https://www.desmos.com/calculator/zukjgk9iry?lang="+language
            examples.add(
                ExampleBean(
                    "抛物线：标准式",str,
                    "https://www.desmos.com/calc_thumbs/production/zukjgk9iry.png"
                )
            )
            str = "https://www.desmos.com/calculator/8keeh1pt5l?lang="+language
            examples.add(
                ExampleBean(
                    "抛物线：顶点式",str,
                    "https://www.desmos.com/calc_thumbs/production/8keeh1pt5l.png"
                )
            )
            str = "https://www.desmos.com/calculator/dxkknajdqb?lang="+language
            examples.add(
                ExampleBean(
                    "抛物线：标准式和切线",str,
                    "https://www.desmos.com/calc_thumbs/production/dxkknajdqb.png"
                )
            )
            // Rows appear in the order of these add calls, so moving a block moves its row on
            // screen. Titles here start with a topic before the full-width colon, and rows on the
            // same topic sit together only because their add calls are adjacent.
            str = "https://www.desmos.com/calculator/kihjluohq9?lang="+language
            examples.add(
                ExampleBean(
                    "三角函数：周期和幅值",str,
                    "https://www.desmos.com/calc_thumbs/production/kihjluohq9.png"
                )
            )
            str = "https://www.desmos.com/calculator/l3u8133jwj?lang="+language
            examples.add(
                ExampleBean(
                    "三角函数：相位",str,
                    "https://www.desmos.com/calc_thumbs/production/l3u8133jwj.png"
                )
            )
            str = "https://www.desmos.com/calculator/7eeumgl7it?lang="+language
            examples.add(
                ExampleBean(
                    "三角函数：波的干涉",str,
                    "https://www.desmos.com/calc_thumbs/production/7eeumgl7it.png"
                )
            )
            str = "https://www.desmos.com/calculator/qmzx2skkzy?lang="+language
            examples.add(
                ExampleBean(
                    "三角函数：单位圆",str,
                    "https://www.desmos.com/calc_thumbs/production/qmzx2skkzy.png"
                )
            )
            str = "https://www.desmos.com/calculator/ivud1auwvw?lang="+language
            examples.add(
                ExampleBean(
                    "圆锥曲线：圆",str,
                    "https://www.desmos.com/calc_thumbs/production/ivud1auwvw.png"
                )
            )
            str = "https://www.desmos.com/calculator/djcrjdfiif?lang="+language
            examples.add(
                ExampleBean(
                    "圆锥曲线：抛物线和焦点",str,
                    "https://www.desmos.com/calc_thumbs/production/djcrjdfiif.png"
                )
            )
            str = "https://www.desmos.com/calculator/afja7ee9mh?lang="+language
            examples.add(
                ExampleBean(
                    "圆锥曲线：椭圆和焦点",str,
                    "https://www.desmos.com/calc_thumbs/production/afja7ee9mh.png"
                )
            )
            str = "https://www.desmos.com/calculator/vgfqbejegx?lang="+language
            examples.add(
                ExampleBean(
                    "圆锥曲线：双曲线",str,
                    "https://www.desmos.com/calc_thumbs/production/vgfqbejegx.png"
                )
            )
            str = "https://www.desmos.com/calculator/qlbdlxyrza?lang="+language
            examples.add(
                ExampleBean(
                    "极坐标系：玫瑰线",str,
                    "https://www.desmos.com/calc_thumbs/production/qlbdlxyrza.png"
                )
            )
            str = "https://www.desmos.com/calculator/rayzacuktw?lang="+language
            examples.add(
                ExampleBean(
                    "极坐标系：等角螺线",str,
                    "https://www.desmos.com/calc_thumbs/production/rayzacuktw.png"
                )
            )
            str = "https://www.desmos.com/calculator/rayzacuktw?lang="+language
            examples.add(
                ExampleBean(
                    "极坐标系：蚶线",str,
                    "https://www.desmos.com/calc_thumbs/production/rayzacuktw.png"
                )
            )
            str = "https://www.desmos.com/calculator/gxnu7fbgks?lang="+language
            examples.add(
                ExampleBean(
                    "极坐标系：圆锥曲线",str,
                    "https://www.desmos.com/calc_thumbs/production/gxnu7fbgks.png"
                )
            )
            // In this branch each thumbnail link reuses the id from its page link under the
            // thumbnail directory with a .png ending. Changing a row's page means changing both
            // ids together, or the picture shown will not match the page opened.
            str = "https://www.desmos.com/calculator/rnyjcjpouf?lang="+language
            examples.add(
                ExampleBean(
                    "参数：导入",str,
                    "https://www.desmos.com/calc_thumbs/production/rnyjcjpouf.png"
                )
            )
            str = "https://www.desmos.com/calculator/eg5he4xpg9?lang="+language
            examples.add(
                ExampleBean(
                    "参数：摆线",str,
                    "https://www.desmos.com/calc_thumbs/production/eg5he4xpg9.png"
                )
            )
            str = "https://www.desmos.com/calculator/nyterjs0uf?lang="+language
            examples.add(
                ExampleBean(
                    "变换：函数平移",str,
                    "https://www.desmos.com/calc_thumbs/production/nyterjs0uf.png"
                )
            )
            str = "https://www.desmos.com/calculator/vdkjrpznnu?lang="+language
            examples.add(
                ExampleBean(
                    "变换：函数缩放",str,
                    "https://www.desmos.com/calc_thumbs/production/vdkjrpznnu.png"
                )
            )
            str = "https://www.desmos.com/calculator/fcjhdt1xdw?lang="+language
            examples.add(
                ExampleBean(
                    "变换：函数逆变换",str,
                    "https://www.desmos.com/calc_thumbs/production/fcjhdt1xdw.png"
                )
            )
            str = "https://www.desmos.com/calculator/jwquvmikhr?lang="+language
            examples.add(
                ExampleBean(
                    "统计：线性回归",str,
                    "https://www.desmos.com/calc_thumbs/production/jwquvmikhr.png"
                )
            )
            str = "https://www.desmos.com/calculator/qrdbrcfnsl?lang="+language
            examples.add(
                ExampleBean(
                    "统计：安斯库姆四重奏",str,
                    "https://www.desmos.com/calc_thumbs/production/qrdbrcfnsl.png"
                )
            )
            str = "https://www.desmos.com/calculator/sanlujpfmc?lang="+language
            examples.add(
                ExampleBean(
                    "统计：四阶多项式",str,
                    "https://www.desmos.com/calc_thumbs/production/sanlujpfmc.png"
                )
            )
            str = "https://www.desmos.com/calculator/iwfjdrhdyr?lang="+language
            examples.add(
                ExampleBean(
                    "列表：正弦曲线家族",str,
                    "https://www.desmos.com/calc_thumbs/production/iwfjdrhdyr.png"
                )
            )
            str = "https://www.desmos.com/calculator/ib4qkln029?lang="+language
            examples.add(
                ExampleBean(
                    "列表：曲线拼接",str,
                    "https://www.desmos.com/calc_thumbs/production/ib4qkln029.png"
                )
            )
            str = "https://www.desmos.com/calculator/zdv2kras4n?lang="+language
            examples.add(
                ExampleBean(
                    "列表：根据点列表绘制线",str,
                    "https://www.desmos.com/calc_thumbs/production/zdv2kras4n.png"
                )
            )
            str = "https://www.desmos.com/calculator/qtzamwcdrk?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：导数",str,
                    "https://www.desmos.com/calc_thumbs/production/qtzamwcdrk.png"
                )
            )
            str = "https://www.desmos.com/calculator/mekfho0w38?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：割线",str,
                    "https://www.desmos.com/calc_thumbs/production/mekfho0w38.png"
                )
            )
            str = "https://www.desmos.com/calculator/fs3lx8gptb?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：切线",str,
                    "https://www.desmos.com/calc_thumbs/production/fs3lx8gptb.png"
                )
            )
            str = "https://www.desmos.com/calculator/noanuckuli?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：sin(x)的泰勒展开式",str,
                    "https://www.desmos.com/calc_thumbs/production/noanuckuli.png"
                )
            )
            str = "https://www.desmos.com/calculator/qigfpckugc?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：积分",str,
                    "https://www.desmos.com/calc_thumbs/production/qigfpckugc.png"
                )
            )
            str = "https://www.desmos.com/calculator/u2qz73ufju?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：边界可调整的积分",str,
                    "https://www.desmos.com/calc_thumbs/production/u2qz73ufju.png"
                )
            )
            str = "https://www.desmos.com/calculator/gaa5aqyb5s?lang="+language
            examples.add(
                ExampleBean(
                    "微积分：微积分基本定理",str,
                    "https://www.desmos.com/calc_thumbs/production/gaa5aqyb5s.png"
                )
            )
        }else if (arguments!!.getInt("example",0) == 1){
            // Second catalogue, 20 rows, chosen only when the argument is exactly 1. The argument
            // is read again for this test, but both reads see the same bundle, so the two tests
            // agree. Page links here use the 3d path, and thumbnails come from a separate 3D
            // thumbnail directory rather than the one the other two branches use.
            var str = "https://www.desmos.com/3d/6d977245c9?lang="+language
            examples.add(
                ExampleBean(
                    "x,y的函数",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/6d977245c9.png"
                )
            )
            str = "https://www.desmos.com/3d/c10082024b?lang="+language
            examples.add(
                ExampleBean(
                    "r,θ的函数",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/c10082024b.png"
                )
            )
            str = "https://www.desmos.com/3d/833a710c61?lang="+language
            examples.add(
                ExampleBean(
                    "神奇点列表",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/833a710c61.png"
                )
            )
            str = "https://www.desmos.com/3d/9acde5ba63?lang="+language
            examples.add(
                ExampleBean(
                    "椭球面",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/9acde5ba63.png"
                )
            )
            str = "https://www.desmos.com/3d/4a160b1f3e?lang="+language
            examples.add(
                ExampleBean(
                    "球体",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/4a160b1f3e.png"
                )
            )
            str = "https://www.desmos.com/3d/2965f1a6e9?lang="+language
            examples.add(
                ExampleBean(
                    "参数化曲线",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/2965f1a6e9.png"
                )
            )
            str = "https://www.desmos.com/3d/05e48c1687?lang="+language
            examples.add(
                ExampleBean(
                    "参数曲面",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/05e48c1687.png"
                )
            )
            str = "https://www.desmos.com/3d/9eb92bb6e2?lang="+language
            examples.add(
                ExampleBean(
                    "隐藏表面",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/9eb92bb6e2.png"
                )
            )
            str = "https://www.desmos.com/3d/c7642334f4?lang="+language
            examples.add(
                ExampleBean(
                    "古尔萨缠结",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/c7642334f4.png"
                )
            )
            str = "https://www.desmos.com/3d/2605f26636?lang="+language
            examples.add(
                ExampleBean(
                    "八面体",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/2605f26636.png"
                )
            )
            str = "https://www.desmos.com/3d/14d147bd67?lang="+language
            examples.add(
                ExampleBean(
                    "参数曲线",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/14d147bd67.png"
                )
            )
            str = "https://www.desmos.com/3d/0b83611338?lang="+language
            examples.add(
                ExampleBean(
                    "密切圆",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/0b83611338.png"
                )
            )
            str = "https://www.desmos.com/3d/1a7f86ac77?lang="+language
            examples.add(
                ExampleBean(
                    "旋转曲面",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/1a7f86ac77.png"
                )
            )
            str = "https://www.desmos.com/3d/5eefa398fa?lang="+language
            examples.add(
                ExampleBean(
                    "参数化旋转曲面",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/5eefa398fa.png"
                )
            )
            str = "https://www.desmos.com/3d/f0c82fea0b?lang="+language
            examples.add(
                ExampleBean(
                    "旋转立体图形",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/f0c82fea0b.png"
                )
            )
            str = "https://www.desmos.com/3d/bea84671c7?lang="+language
            examples.add(
                ExampleBean(
                    "圆锥曲线：双曲线",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/bea84671c7.png"
                )
            )
            str = "https://www.desmos.com/3d/a92807f241?lang="+language
            examples.add(
                ExampleBean(
                    "绘制轮廓线",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/a92807f241.png"
                )
            )
            str = "https://www.desmos.com/3d/f7561f1632?lang="+language
            examples.add(
                ExampleBean(
                    "向量",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/f7561f1632.png"
                )
            )
            str = "https://www.desmos.com/3d/1513142bf3?lang="+language
            examples.add(
                ExampleBean(
                    "弗莱纳标架",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/1513142bf3.png"
                )
            )
            str = "https://www.desmos.com/3d/218980df26?lang="+language
            examples.add(
                ExampleBean(
                    "双螺旋",str,
                    "https://www.desmos.com/calc-3d-thumbs/production/218980df26.png"
                )
            )
        }else{
            // Reached for every value other than 0 and 1, for example 2, 5 or -1, so this 20-row
            // catalogue is the fallback for any unexpected argument. Its page links use the
            // geometry path, but its thumbnails share the thumbnail directory of the first
            // catalogue.
            var str = "https://www.desmos.com/geometry/dxurmxrsl4?lang="+language
            examples.add(
                ExampleBean(
                    "等边三角形",str,
                    "https://www.desmos.com/calc_thumbs/production/dxurmxrsl4.png"
                )
            )
            str = "https://www.desmos.com/geometry/i76sllwkzd?lang="+language
            examples.add(
                ExampleBean(
                    "勾股定理",str,
                    "https://www.desmos.com/calc_thumbs/production/i76sllwkzd.png"
                )
            )
            str = "https://www.desmos.com/geometry/yymq25cpl3?lang="+language
            examples.add(
                ExampleBean(
                    "三角形和横截面",str,
                    "https://www.desmos.com/calc_thumbs/production/yymq25cpl3.png"
                )
            )
            str = "https://www.desmos.com/geometry/wef12odylw?lang="+language
            examples.add(
                ExampleBean(
                    "谢尔宾斯基三角形",str,
                    "https://www.desmos.com/calc_thumbs/production/wef12odylw.png"
                )
            )
            str = "https://www.desmos.com/geometry/ulwew6of7a?lang="+language
            examples.add(
                ExampleBean(
                    "矢量加法",str,
                    "https://www.desmos.com/calc_thumbs/production/ulwew6of7a.png"
                )
            )
            str = "https://www.desmos.com/geometry/wzktu0xkuk?lang="+language
            examples.add(
                ExampleBean(
                    "使用滑块旋转",str,
                    "https://www.desmos.com/calc_thumbs/production/wzktu0xkuk.png"
                )
            )
            str = "https://www.desmos.com/geometry/zcx2m4nzzo?lang="+language
            examples.add(
                ExampleBean(
                    "正方形",str,
                    "https://www.desmos.com/calc_thumbs/production/zcx2m4nzzo.png"
                )
            )
            str = "https://www.desmos.com/geometry/ewmxg5duu3?lang="+language
            examples.add(
                ExampleBean(
                    "五角螺旋",str,
                    "https://www.desmos.com/calc_thumbs/production/ewmxg5duu3.png"
                )
            )
            str = "https://www.desmos.com/geometry/gp3g8twd32?lang="+language
            examples.add(
                ExampleBean(
                    "四边形的角",str,
                    "https://www.desmos.com/calc_thumbs/production/gp3g8twd32.png"
                )
            )
            str = "https://www.desmos.com/geometry/cbquydiypr?lang="+language
            examples.add(
                ExampleBean(
                    "圆的切线",str,
                    "https://www.desmos.com/calc_thumbs/production/cbquydiypr.png"
                )
            )
            str = "https://www.desmos.com/geometry/ecwiwnjqqi?lang="+language
            examples.add(
                ExampleBean(
                    "内接四边形",str,
                    "https://www.desmos.com/calc_thumbs/production/ecwiwnjqqi.png"
                )
            )
            str = "https://www.desmos.com/geometry/nkwxgwhxrl?lang="+language
            examples.add(
                ExampleBean(
                    "角平分线",str,
                    "https://www.desmos.com/calc_thumbs/production/nkwxgwhxrl.png"
                )
            )
            str = "https://www.desmos.com/geometry/tjtt82sxwi?lang="+language
            examples.add(
                ExampleBean(
                    "周长和面积",str,
                    "https://www.desmos.com/calc_thumbs/production/tjtt82sxwi.png"
                )
            )
            str = "https://www.desmos.com/geometry/t9ognxlses?lang="+language
            examples.add(
                ExampleBean(
                    "内接三角形",str,
                    "https://www.desmos.com/calc_thumbs/production/t9ognxlses.png"
                )
            )
            str = "https://www.desmos.com/geometry/oi5hhmdzvz?lang="+language
            examples.add(
                ExampleBean(
                    "彩虹风车",str,
                    "https://www.desmos.com/calc_thumbs/production/oi5hhmdzvz.png"
                )
            )
            str = "https://www.desmos.com/geometry/tgtho4s7tz?lang="+language
            examples.add(
                ExampleBean(
                    "中垂线",str,
                    "https://www.desmos.com/calc_thumbs/production/tgtho4s7tz.png"
                )
            )
            str = "https://www.desmos.com/geometry/r9sa7rbd5q?lang="+language
            examples.add(
                ExampleBean(
                    "线绳艺术",str,
                    "https://www.desmos.com/calc_thumbs/production/r9sa7rbd5q.png"
                )
            )
            str = "https://www.desmos.com/geometry/nzp5jnt9pe?lang="+language
            examples.add(
                ExampleBean(
                    "欧拉线",str,
                    "https://www.desmos.com/calc_thumbs/production/nzp5jnt9pe.png"
                )
            )
            str = "https://www.desmos.com/geometry/akkwop6h4u?lang="+language
            examples.add(
                ExampleBean(
                    "两次反射变换",str,
                    "https://www.desmos.com/calc_thumbs/production/akkwop6h4u.png"
                )
            )
            str = "https://www.desmos.com/geometry/40alvsykqe?lang="+language
            examples.add(
                ExampleBean(
                    "30-60-90 动画",str,
                    "https://www.desmos.com/calc_thumbs/production/40alvsykqe.png"
                )
            )
        }
        // Built only after the list is complete and given the same ArrayList object rather than a
        // copy made here. Later changes to examples would reach the screen only after the adapter
        // is notified. requireContext returns normally at this point because the fragment is
        // attached while its view is being created.
        val adapter = ExampleAdapter(requireContext(), examples)
        // VERTICAL matches a list that scrolls up and down, so the decoration draws a horizontal
        // line below each row instead of a vertical line beside it.
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // Replaces the divider drawable that DividerItemDecoration would otherwise take from the
        // theme with this module's divider drawable. It is set before the decoration is attached,
        // so even the first drawn frame uses it.
        decoration.setDrawable(resources.getDrawable(R.drawable.divider))
        binding.recyclerView.addItemDecoration(decoration)
        // Setting the adapter makes the RecyclerView bind the rows from examples. No layout
        // manager is set in this method, so one has to come from elsewhere, such as the layout
        // file, for any rows to appear.
        binding.recyclerView.adapter = adapter
    }

    /**
     * Entry point for opening this screen from another page that uses the Fragmentation library.
     */
    companion object{
        /**
         * The bundle should carry an Int under "example": 0, 1, or any other value, one for each
         * of the three catalogues. Passing an empty bundle is allowed and gives the first
         * catalogue, because the key is read with a default of 0.
         */
        fun start(fragment:SupportFragment,bundle:Bundle){
            var exampleFragment = ExampleFragment()
            // Must happen before start. Once the transaction runs, the view can be created and
            // onViewCreated reads arguments with !!, so a missing bundle at that point would
            // throw.
            exampleFragment.arguments = bundle
            // Hands the new instance to the given SupportFragment's start, which puts it on that
            // page's fragment stack above the current one.
            fragment.start(exampleFragment)
        }
    }

}
