/*
 * Shows a province, city and district picker on the password-setup screen and suspends until it
 * returns a result. It saves the chosen indices back on the activity, then looks up each level's
 * name with bounds checks and joins them into a space-separated area label. The district's cityId
 * is stored only when a district is actually found. After the label is shown, the confirm button's
 * enabled state is worked out again from the activity's password fields.
 */
package app.login

import android.graphics.Color
import android.widget.TextView
import app.api.isPassword
import app.imagepick.ProvinceCityDialog
import app.imagepick.ProvinceCityResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.tallalia.lego.R
import com.tallalia.lego.login.LoginPswSetActivity

/**
 * 获取地区列表
 * @receiver LoginPswSetActivity
 */
internal suspend fun LoginPswSetActivity.getCityList() {
    // The continuation `it` goes to the dialog, which resumes this function with the picked
    // result. The activity's current indices preselect the picker's position.
    val cityPicker = suspendCoroutineUninterceptedOrReturn<ProvinceCityResult> { ProvinceCityDialog.Companion.`showSuspend$default`(ProvinceCityDialog.Companion, supportFragmentManager, provinceIndex, cityIndex, districtIndex, null, it, 0x10) }


    // The indices are saved before any checks, so the next picker opens at the same position even
    // if the label ends up partly blank.
    provinceIndex = cityPicker.provinceIndex
    cityIndex = cityPicker.cityIndex
    districtIndex = cityPicker.districtIndex
    // The indices are bounds-checked at each level. For example, provinceIndex -1 gives
    // "".
    val provinceName = if (cityPicker.cities.size > cityPicker.provinceIndex && cityPicker.provinceIndex >= 0) cityPicker.cities[cityPicker.provinceIndex].name else ""

    // With no province picked, the screen is left unchanged.
    if (provinceName.isNullOrEmpty()) {
        return
    }

    // If the province has no child list, the city name is empty, and that also skips the district
    // lookup below.
    val cityName = if (!cityPicker.cities[cityPicker.provinceIndex].child.isNullOrEmpty()) {
        if (cityPicker.cityIndex >= 0 && cityPicker.cities[cityPicker.provinceIndex].child.size > cityPicker.cityIndex)
            cityPicker.cities[cityPicker.provinceIndex].child[cityPicker.cityIndex].name else ""
    } else ""
    var districtName = ""
    if (cityName.isNotEmpty()) {
        val districts = cityPicker.cities[cityPicker.provinceIndex].child[cityPicker.cityIndex].child
        if (!districts.isNullOrEmpty()) {
            if (cityPicker.districtIndex >= 0 && districts.size > cityPicker.districtIndex) {
                val name = districts[cityPicker.districtIndex].name
                if (name != null) {
                    districtName = name
                }
                // cityId is written only when the district index is valid. Otherwise it keeps
                // whatever value it held before.
                cityId = districts[cityPicker.districtIndex].cityId
            }
        }
    }

    // trim removes the trailing separators left by empty parts. For example, "P" + " " + "" + " "
    // + "" gives "P  ", which becomes "P".
    val areaText = (provinceName + " " + cityName + " " + districtName).trim()
    val confirmView = findViewById<TextView>(R.id.tv_login_psw_confirm)
    // Enabled only when both password fields have at least 8 characters and isPassword accepts the
    // password.
    confirmView.isEnabled = !(confirmPassword.length < 8 || password.length < 8 || !isPassword(password))
    findViewById<TextView>(R.id.tv_login_area).text = areaText
    findViewById<TextView>(R.id.tv_login_area).setTextColor(Color.parseColor("#333333"))
}
