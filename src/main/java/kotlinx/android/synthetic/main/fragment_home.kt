// The view accessors that Kotlin's Android extensions generated for layout fragment_home.
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.mall.viewholder.BannerImageAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tallalia.lego.R
import com.tallalia.lego.model.BannerModel
import com.youth.banner.Banner

/**
 * Each getter calls requireView(), which throws IllegalStateException while the fragment has no
 * view, that is before onCreateView returns or after onDestroyView; read these only in between.
 */
val Fragment.flUnLogin: FrameLayout get() = requireView().findViewById(R.id.flUnLogin)
/**
 * The generic arguments are erased at run time: only the Banner class is checked, so the item and
 * adapter types rest on the caller.
 */
val Fragment.mBannerView: Banner<Any, BannerImageAdapter> get() = requireView().findViewById(R.id.mBannerView)
val Fragment.recycler_shop_list: RecyclerView get() = requireView().findViewById(R.id.recycler_shop_list)
/**
 * The declared types are casts, so changing a view's class in the layout breaks the matching
 * getter on first read, not at build time.
 */
val Fragment.mHomeRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.mHomeRefreshLayout)
val Fragment.tvLogin: TextView get() = requireView().findViewById(R.id.tvLogin)
val Fragment.tv_bonus_amount: TextView get() = requireView().findViewById(R.id.tv_bonus_amount)
/**
 * The rest are typed plain View, so any view class in the layout satisfies them.
 */
val Fragment.iv_home_sign: View get() = requireView().findViewById(R.id.iv_home_sign)
val Fragment.tv_home_search: View get() = requireView().findViewById(R.id.tv_home_search)
val Fragment.iv_home_camera: View get() = requireView().findViewById(R.id.iv_home_camera)
val Fragment.iv_home_scan: View get() = requireView().findViewById(R.id.iv_home_scan)
val Fragment.ll_home_tb: View get() = requireView().findViewById(R.id.ll_home_tb)
val Fragment.ll_home_free_send: View get() = requireView().findViewById(R.id.ll_home_free_send)
val Fragment.ll_home_jx: View get() = requireView().findViewById(R.id.ll_home_jx)
val Fragment.ll_home_phone_top_up: View get() = requireView().findViewById(R.id.ll_home_phone_top_up)
val Fragment.ll_home_free: View get() = requireView().findViewById(R.id.ll_home_free)
val Fragment.ll_home_mt: View get() = requireView().findViewById(R.id.ll_home_mt)
val Fragment.ll_home_elm: View get() = requireView().findViewById(R.id.ll_home_elm)
val Fragment.ll_home_task: View get() = requireView().findViewById(R.id.ll_home_task)
val Fragment.ll_home_jd: View get() = requireView().findViewById(R.id.ll_home_jd)
val Fragment.ll_home_pdd: View get() = requireView().findViewById(R.id.ll_home_pdd)
/**
 * Each read searches the fragment's view tree again; nothing is cached between reads.
 */
val Fragment.rl_home_newer_tutorial: View get() = requireView().findViewById(R.id.rl_home_newer_tutorial)
val Fragment.rl_home_invite_friends: View get() = requireView().findViewById(R.id.rl_home_invite_friends)
val Fragment.rl_home_reward_task: View get() = requireView().findViewById(R.id.rl_home_reward_task)
