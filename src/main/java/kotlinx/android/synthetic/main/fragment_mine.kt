// The view accessors that Kotlin's Android extensions generated for layout fragment_mine.
package kotlinx.android.synthetic.main.fragment_mine

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.imageview.ShapeableImageView
import com.tallalia.lego.R

/**
 * Each getter resolves through requireView(), so use it only between onCreateView and
 * onDestroyView; outside that span it throws IllegalStateException.
 */
val Fragment.tv_no_login: TextView get() = requireView().findViewById(R.id.tv_no_login)
val Fragment.iv_mine_customer_service: ImageView get() = requireView().findViewById(R.id.iv_mine_customer_service)
val Fragment.iv_mine_settings: ImageView get() = requireView().findViewById(R.id.iv_mine_settings)
/**
 * ShapeableImageView comes from the Material Components library; the layout's avatar must be that
 * class or a subclass, since the getter casts to it.
 */
val Fragment.civ_mine_avatar: ShapeableImageView get() = requireView().findViewById(R.id.civ_mine_avatar)
val Fragment.iv_mine_provider_level: ImageView get() = requireView().findViewById(R.id.iv_mine_provider_level)
val Fragment.tv_mine_wx: TextView get() = requireView().findViewById(R.id.tv_mine_wx)
/**
 * The row entries are typed RelativeLayout, the exact type the layout must provide, so switching a
 * row to another layout class means changing its line here too.
 */
val Fragment.rl_mine_task: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_task)
val Fragment.rl_mine_mall_order: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_mall_order)
val Fragment.rl_other_order: RelativeLayout get() = requireView().findViewById(R.id.rl_other_order)
val Fragment.rl_mine_fans: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_fans)
val Fragment.rl_mine_pension: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_pension)
val Fragment.rl_mine_invite_friends: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_invite_friends)
/**
 * ll_mine_provider and the other LinearLayout entries follow the same rule for LinearLayout.
 */
val Fragment.ll_mine_provider: LinearLayout get() = requireView().findViewById(R.id.ll_mine_provider)
val Fragment.rl_mine_income: RelativeLayout get() = requireView().findViewById(R.id.rl_mine_income)
/**
 * The text entries from here to tv_mine_copy_code are all TextView, and any TextView subclass in
 * the layout passes the cast.
 */
val Fragment.tv_mine_withdraw: TextView get() = requireView().findViewById(R.id.tv_mine_withdraw)
val Fragment.ll_join_chat: LinearLayout get() = requireView().findViewById(R.id.ll_join_chat)
val Fragment.tv_mine_verify: TextView get() = requireView().findViewById(R.id.tv_mine_verify)
val Fragment.tv_mine_join_us: TextView get() = requireView().findViewById(R.id.tv_mine_join_us)
val Fragment.tv_mine_third_account: TextView get() = requireView().findViewById(R.id.tv_mine_third_account)
val Fragment.tv_mine_address: TextView get() = requireView().findViewById(R.id.tv_mine_address)
val Fragment.tv_mine_merchant_qr: TextView get() = requireView().findViewById(R.id.tv_mine_merchant_qr)
val Fragment.tv_mine_become_merchant: TextView get() = requireView().findViewById(R.id.tv_mine_become_merchant)
val Fragment.tv_mine_copy_code: TextView get() = requireView().findViewById(R.id.tv_mine_copy_code)
/**
 * Every access repeats the lookup, so code that touches these views several times in one pass
 * should read each once into a local.
 */
val Fragment.ll_nick: LinearLayout get() = requireView().findViewById(R.id.ll_nick)
val Fragment.ll_invite_code: LinearLayout get() = requireView().findViewById(R.id.ll_invite_code)
