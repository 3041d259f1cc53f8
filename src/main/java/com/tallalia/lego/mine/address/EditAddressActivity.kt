/*
 * Runs the screen for adding or editing a delivery address, keeping every edit in one shared
 * AddressBean. When the intent carries an AddressBean under "data", its values fill the fields and
 * the delete button is shown; otherwise an empty bean is used. Text watchers, the area picker and
 * the default toggle write into that bean and then call updateSubmitState, which enables the save
 * button only when name, phone, detail and province are all non-empty. AddressClickListener sends
 * clicks to back, default toggle or save by key, and save turns the bean into a map for
 * saveAddress.
 */
package com.tallalia.lego.mine.address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.runInLifecycle
import app.api.showView
import app.base.BaseActivity
import app.binding.ActivityEditAddressBinding
import app.imagepick.ProvinceCityDialog
import app.imagepick.ProvinceCityResult
import app.mine.address.AddressDeleter
import app.mine.address.saveAddress
import app.mine.withdraw.showConfirm
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.tallalia.lego.R
import com.tallalia.lego.model.AddressBean

class EditAddressActivity : BaseActivity() {

    /**
     * The one model that every watcher and listener writes into. It is set on both branches of
     * onCreate before any listener is registered, so the later null-safe accesses find a bean.
     */
    private var address: AddressBean? = null

    // Inflates the layout and binds every required view, failing on the first missing one
    private val binding: ActivityEditAddressBinding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_edit_address, null, false)
        // Holds the ID of the lookup about to run, so a null result that jumps out of run leaves
        // the failing ID here. For example, if etPhone is absent, missingId is R.id.etPhone when
        // the block exits.
        var missingId = R.id.etDetail
        run {
            val etDetail = root.findViewById<EditText>(R.id.etDetail) ?: return@run
            missingId = R.id.etName
            val etName = root.findViewById<EditText>(R.id.etName) ?: return@run
            missingId = R.id.etPhone
            val etPhone = root.findViewById<EditText>(R.id.etPhone) ?: return@run
            missingId = R.id.rlBottom
            val rlBottom = root.findViewById<RelativeLayout>(R.id.rlBottom) ?: return@run
            missingId = R.id.rl_title
            val rlTitle = root.findViewById<RelativeLayout>(R.id.rl_title) ?: return@run
            missingId = R.id.tvAction
            val tvAction = root.findViewById<TextView>(R.id.tvAction) ?: return@run
            missingId = R.id.tvArea
            val tvArea = root.findViewById<TextView>(R.id.tvArea) ?: return@run
            missingId = R.id.tvDefault
            val tvDefault = root.findViewById<TextView>(R.id.tvDefault) ?: return@run
            missingId = R.id.tvDelAddress
            val tvDelAddress = root.findViewById<TextView>(R.id.tvDelAddress) ?: return@run
            missingId = R.id.tvLeft
            val tvLeft = root.findViewById<ImageView>(R.id.tvLeft) ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = root.findViewById<TextView>(R.id.tvTitle) ?: return@run
            // Returning from the lazy block skips the throw below. The cast requires the layout's
            // root to be a LinearLayout.
            return@lazy ActivityEditAddressBinding(
                root as LinearLayout, etDetail, etName, etPhone, rlBottom, rlTitle,
                tvAction, tvArea, tvDefault, tvDelAddress, tvLeft, tvTitle
            )
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding is what triggers the inflation and view lookups.
        setContentView(binding.rootLayout)
        // The status bar is tied to the title bar and set for dark text; init is called after the
        // options are set.
        val statusBar = immersionBar
        statusBar.setup()
        statusBar.setStatusBarView(binding.rlTitle)
        statusBar.immerBar.statusBarDarkFont(true, 0.2f)
        statusBar.immerBar.init()
        binding.tvLeft.setOnClickListener(AddressClickListener(AddressClickListener.KEY_BACK, this))

        (intent.getSerializableExtra("data") as? AddressBean)?.let {
            address = it
            binding.tvTitle.text = "编辑收货地址"
            binding.etName.setText(address?.name)
            binding.etPhone.setText(address?.phone)
            binding.etDetail.setText(address?.addressDetail)
            binding.tvArea.text = address?.areaShow
            // A null isDefault is treated as not default.
            binding.tvDefault.isSelected = (address?.isDefault ?: false)

            binding.tvDelAddress.showView()
            // The fields are filled before the watchers below are attached, so setText does not
            // fire them; the button state is computed here instead.
            updateSubmitState()
        } ?: run{
            // updateSubmitState is not called on this branch, so the save button keeps its layout
            // state until the first edit or area pick.
            address = AddressBean()
            binding.tvTitle.text = "新增收货地址"
        }
        // Each watcher copies the field's full text into the bean after every change and then
        // rechecks the save button.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                address?.name = s.toString()
                updateSubmitState()
            }

        })
        binding.etDetail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                address?.addressDetail = s.toString()
                updateSubmitState()
            }

        })
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                address?.phone = s.toString()
                updateSubmitState()
            }

        })
        binding.tvDefault.setOnClickListener(AddressClickListener(AddressClickListener.KEY_SELECT, this))
        binding.tvArea.setOnClickListener {
            this@EditAddressActivity.runInLifecycle {
                // Suspends this coroutine until the province and city dialog returns a selection.
                val picked = suspendCoroutineUninterceptedOrReturn<ProvinceCityResult> { ProvinceCityDialog.Companion.`showSuspend$default`(ProvinceCityDialog.Companion, supportFragmentManager, -1, -1, -1, null, it, 0x10) }

                // The bounds checks turn an empty list or an out-of-range index into an empty name
                // instead of an exception. For example, a provinceIndex of -1 gives "".
                val provinceName = if (picked.cities.isNotEmpty() && picked.provinceIndex >= 0 && picked.provinceIndex < picked.cities.size) {
                    picked.cities[picked.provinceIndex].name
                } else ""
                // The city is looked up only when a province name was found, as the district below.
                val cityName = if (provinceName.isNotEmpty() && picked.cities[picked.provinceIndex].child != null && picked.cities[picked.provinceIndex].child!!.isNotEmpty() && picked.cityIndex >= 0 && picked.cityIndex < picked.cities[picked.provinceIndex].child!!.size) {
                    picked.cities[picked.provinceIndex].child!![picked.cityIndex].name
                } else ""
                // Needs a non-empty city, and a null district name also falls back to "".
                val districtName = if (cityName.isNotEmpty() && picked.cities[picked.provinceIndex].child!![picked.cityIndex].child != null && picked.cities[picked.provinceIndex].child!![picked.cityIndex].child!!.isNotEmpty() && picked.districtIndex >= 0 && picked.districtIndex < picked.cities[picked.provinceIndex].child!![picked.cityIndex].child!!.size) {
                    picked.cities[picked.provinceIndex].child!![picked.cityIndex].child!![picked.districtIndex].name ?: ""
                } else ""
                val result = mapOf("province" to provinceName, "city" to cityName, "district" to districtName)

                // Levels that were not chosen are stored as empty strings, not null, and
                // updateSubmitState treats an empty province as missing.
                address?.province = result["province"]
                address?.city = result["city"]
                address?.district = result["district"]
                // The picked levels are joined with no separator; for province "A", city "B" and
                // an empty district, the text reads "AB".
                binding.tvArea.text = "${address?.province ?: ""}${address?.city ?: ""}${address?.district ?: ""}"
                updateSubmitState()
            }
        }

        binding.tvDelAddress.setOnClickListener {
            this@EditAddressActivity.runInLifecycle {
                // Suspends until the dialog is answered and returns whether the user confirmed.
                val confirmed = showConfirm(supportFragmentManager, "提示", "确定要删除该地址吗？")
                if (confirmed) {
                    showLoading()
                    // A missing id is passed to AddressDeleter as an empty string.
                    this@EditAddressActivity.runInLifecycle { AddressDeleter(this@EditAddressActivity, address?.id?.toString() ?: "")() }
                }
            }

        }
        binding.tvAction.setOnClickListener(AddressClickListener(AddressClickListener.KEY_SAVE, this))
    }

    /**
     * mTarget is typed Any and cast to EditAddressActivity in each branch. Being nested, the class
     * can reach the activity's private address and binding.
     */
    private class AddressClickListener(private val mKey: Int, private val mTarget: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mKey) {
                KEY_BACK -> {
                    (mTarget as EditAddressActivity).finish()
                }

                KEY_SELECT -> {
                    // Flips the view's selection and copies it into the bean; save reads the
                    // view's isSelected directly.
                    v.isSelected = !v.isSelected
                    (mTarget as EditAddressActivity).address?.isDefault = v.isSelected
                }
                KEY_SAVE -> (mTarget as EditAddressActivity).apply {
                    val map = hashMapOf<String, Any>(
                        "realName" to address?.name.toString(),
                        "phone" to address?.phone.toString(),
                        "detail" to address?.addressDetail.toString(),
                        "isDefault" to binding.tvDefault.isSelected
                    )
                    // The id is added only when it is positive, so a new address whose id is null
                    // or 0 sends no id; an id of 12 sends 12.
                    if ((address?.id ?: 0) > 0){
                        map["id"] = address?.id!!
                    }

                    // The location is nested as its own map under the "address" key, not flattened
                    // into the top-level map.
                    val addressData = mapOf(
                        "province" to address?.province.toString(),
                        "city" to address?.city.toString(),
                        "district" to address?.district.toString()
                    )
                    map.put("address",addressData)
                    // saveAddress runs in a coroutine tied to the activity's lifecycle.
                    runInLifecycle { saveAddress(map) }
                }
            }
        }

        companion object {
            /** 返回 */
            const val KEY_BACK = 0

            /** 选中 */
            const val KEY_SELECT = 1

            /** 保存 */
            const val KEY_SAVE = 2
        }
    }


    /**
     * 更新提交按钮状态
     */
    private fun updateSubmitState() {

        // Each of the four bean fields must be non-null and non-empty; the province check written
        // with not() means the same as the other three.
        binding.tvAction.isEnabled= !address?.name.isNullOrEmpty() && !address?.phone.isNullOrEmpty() && !address?.addressDetail.isNullOrEmpty() && address?.province.isNullOrEmpty().not()

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
