/*
 * Extension properties that let any Activity look up the views of layout activity_my_income by id,
 * one getter per view; each read calls findViewById again and nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_my_income

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.tallalia.lego.R

/**
 * ll_left shares its name with the property in activity_my_income_details, so a file that
 * star-imports both packages gets an ambiguity error wherever it uses the name.
 */
val Activity.ll_left: LinearLayout get() = findViewById(R.id.ll_left)
/**
 * The declared type is the cast applied to the found view, so it must match the view's class in
 * the layout or one of its supertypes. The lookup goes through the Activity's current content
 * view, so it needs setContentView with a layout holding these ids.
 */
val Activity.tv_period_today: TextView get() = findViewById(R.id.tv_period_today)
val Activity.tv_period_yesterday: TextView get() = findViewById(R.id.tv_period_yesterday)
val Activity.tv_period_month: TextView get() = findViewById(R.id.tv_period_month)
val Activity.tv_period_last_month: TextView get() = findViewById(R.id.tv_period_last_month)
/**
 * From here five groups repeat one pattern: a LinearLayout row followed by its num, income and
 * final TextViews.
 */
val Activity.ll_myself: LinearLayout get() = findViewById(R.id.ll_myself)
val Activity.tv_myself_num: TextView get() = findViewById(R.id.tv_myself_num)
val Activity.tv_myself_income: TextView get() = findViewById(R.id.tv_myself_income)
val Activity.tv_myself_final: TextView get() = findViewById(R.id.tv_myself_final)
val Activity.ll_recommend: LinearLayout get() = findViewById(R.id.ll_recommend)
val Activity.tv_recommend_num: TextView get() = findViewById(R.id.tv_recommend_num)
val Activity.tv_recommend_income: TextView get() = findViewById(R.id.tv_recommend_income)
val Activity.tv_recommend_final: TextView get() = findViewById(R.id.tv_recommend_final)
val Activity.ll_common_wealth: LinearLayout get() = findViewById(R.id.ll_common_wealth)
val Activity.tv_common_wealth_num: TextView get() = findViewById(R.id.tv_common_wealth_num)
val Activity.tv_common_wealth_income: TextView get() = findViewById(R.id.tv_common_wealth_income)
val Activity.tv_common_wealth_final: TextView get() = findViewById(R.id.tv_common_wealth_final)
val Activity.ll_partner: LinearLayout get() = findViewById(R.id.ll_partner)
val Activity.tv_partner_num: TextView get() = findViewById(R.id.tv_partner_num)
val Activity.tv_partner_income: TextView get() = findViewById(R.id.tv_partner_income)
val Activity.tv_partner_final: TextView get() = findViewById(R.id.tv_partner_final)
val Activity.ll_dividend: LinearLayout get() = findViewById(R.id.ll_dividend)
val Activity.tv_dividend_num: TextView get() = findViewById(R.id.tv_dividend_num)
val Activity.tv_dividend_income: TextView get() = findViewById(R.id.tv_dividend_income)
val Activity.tv_dividend_final: TextView get() = findViewById(R.id.tv_dividend_final)
/**
 * The tag views are read separately from their groups above.
 */
val Activity.tv_common_wealth_tag: TextView get() = findViewById(R.id.tv_common_wealth_tag)
val Activity.tv_partner_tag: TextView get() = findViewById(R.id.tv_partner_tag)
val Activity.tv_income_task: TextView get() = findViewById(R.id.tv_income_task)
