package app.login

import android.graphics.Color
import android.widget.TextView
import app.api.isNotEmpty
import app.api.isPassword
import app.imagepick.CityPicker
import com.tallalia.lego.R
import com.tallalia.lego.login.LoginPswSetActivity

/**
 * 获取地区列表
 * @receiver LoginPswSetActivity
 */
internal suspend fun LoginPswSetActivity.getCityList() {
    val cityPicker = CityPicker.show(supportFragmentManager, regionId, provinceId, cityId)


    // The picked indices are stored so the next call passes them back to the picker.
    regionId = cityPicker.regionId
    provinceId = cityPicker.provinceId
    cityId = cityPicker.cityId
    // The ids are list indices, and each level is bounds-checked. For example, regionId -1 gives
    // "".
    val area = if (cityPicker.cities.size > cityPicker.regionId && cityPicker.regionId >= 0) cityPicker.cities[cityPicker.regionId].name else ""

    // With no region picked, the screen is left unchanged.
    if (area.isNullOrEmpty()) {
        return
    }

    val province = if (!cityPicker.cities[cityPicker.regionId].child.isNullOrEmpty()) {
        if (cityPicker.provinceId >= 0 && cityPicker.cities[cityPicker.regionId].child.size > cityPicker.provinceId)
            cityPicker.cities[cityPicker.regionId].child[cityPicker.provinceId].name else ""
    } else ""
    var city = ""
    if (province.isNotEmpty()) {
        val districts = cityPicker.cities[cityPicker.regionId].child[cityPicker.provinceId].child
        if (!districts.isNullOrEmpty()) {
            if (cityPicker.cityId >= 0 && districts.size > cityPicker.cityId) {
                val name = districts[cityPicker.cityId].name
                if (name != null) {
                    city = name
                }
                phone = districts[cityPicker.cityId].cityId
            }
        }
    }

    // Missing levels leave trailing spaces. For example, "A  " trims to "A".
    val areaText = (area + " " + province + " " + city).trim()
    val confirmView = findViewById<TextView>(R.id.tv_login_psw_confirm)
    // Confirm is enabled only when both fields have at least 8 characters and password passes
    // isPassword().
    confirmView.isEnabled = !(confirmPassword.length < 8 || password.length < 8 || !password.isPassword())
    findViewById<TextView>(R.id.tv_login_area).text = areaText
    findViewById<TextView>(R.id.tv_login_area).setTextColor(Color.parseColor("#333333"))
}
