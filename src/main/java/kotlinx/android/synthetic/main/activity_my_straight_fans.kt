/*
 * Four Activity extensions for layout activity_my_straight_fans; each read looks the view up again
 * by id, so the layout must already be set.
 */
package kotlinx.android.synthetic.main.activity_my_straight_fans

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tallalia.lego.R

val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.recycler_my_fans: RecyclerView get() = findViewById(R.id.recycler_my_fans)
val Activity.mFansRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.mFansRefreshLayout)
val Activity.tv_fans_num: TextView get() = findViewById(R.id.tv_fans_num)
