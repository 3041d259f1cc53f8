/*
 * Robolectric tests for the address list and the address editor. Each test starts as a brand-new
 * user, so the list begins empty. Rows are added either through the HTTP API with add or through
 * the editor screen with fill and save. The editor is built apart from the list, so save hands the
 * result to the list's onActivityResult itself, and the list reloads from that. drag moves the
 * area wheels with touch events, and picker opens the area dialog and returns it once its data is
 * ready.
 */
package com.tallalia.lego.mine.address

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.imagepick.ConfirmDialog
import app.imagepick.ProvinceCityDialog
import com.contrarywind.view.WheelView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tallalia.lego.R
import com.tallalia.lego.TestServer.server
import com.tallalia.lego.mine.waitFor
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * Set for each test in login and reused as the phone of every address that test creates.
     */
    private lateinit var phone: String

    /** A new user with no addresses, logged in through the server's state. */
    @Before
    fun login() {
        val st = server.state()
        // Holding the state's lock keeps reading the user count and calling newUser together, so
        // two tests cannot build the same phone. With 3 users the phone is 13910000003.
        synchronized(st) {
            phone = "139" + (10000000 + st.users.size())
            // The token comes straight from the server state, so no login request is made.
            Api.apiToken = st.login(st.newUser(phone), "127.0.0.1")
        }
    }

    private fun post(url: String, params: Map<String, Any?>): JsonObject = runBlocking {
        // The raw body is parsed into a JsonObject, so callers read fields such as data without a
        // typed model.
        JsonParser.parseString(Api.coroutinesPost(url, params).string()).asJsonObject
    }

    /**
     * Adds an address through the API, always with the same area and detail, without going through
     * the editor.
     */
    private fun add(name: String, isDefault: Boolean) = post("api/front/address/edit", mapOf("realName" to name, "phone" to phone,
        "detail" to "1号", "isDefault" to isDefault, "address" to mapOf("province" to "北京市", "city" to "北京市", "district" to "东城区")))

    private fun openList(): AddressListActivity {
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        // The list counts as loaded once its progress dialog is no longer showing.
        waitFor("list") { !list.progressDialog.isShowing }
        return list
    }

    private fun names(list: AddressListActivity) = list.list.map { it.name }

    private fun row(list: AddressListActivity, position: Int): View {
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        // An exact 720 by 1280 measure and layout make the RecyclerView bind its rows, so a view
        // holder exists for the position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 720, 1280)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Drags a wheel down its list by the given number of rows. */
    private fun drag(wheel: WheelView, rows: Int) {
        // One row is the 18 sp text size times 2.2. At a scale of 1 that is 39.6 px, so rows = 1
        // moves the finger from y 500 up to 460.4, and a negative count moves it down.
        val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, wheel.resources.displayMetrics) * 2.2f
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 500f, 0))
        // Event times 5 s apart keep the speed of the gesture tiny.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10f, 500f - rows * h, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10f, 500f - rows * h, 0))
    }

    private fun picker(edit: EditAddressActivity): ProvinceCityDialog {
        edit.findViewById<View>(R.id.tvArea).performClick()
        var dialog: ProvinceCityDialog? = null
        // The dialog is looked up by its "ProvinceCity" tag on each pass; a non-null
        // provinceAdapter shows that its area data has loaded.
        waitFor("picker") { dialog = edit.supportFragmentManager.findFragmentByTag("ProvinceCity") as ProvinceCityDialog?; dialog?.provinceAdapter != null }
        return dialog!!
    }

    private fun fill(edit: EditAddressActivity, name: String) {
        edit.findViewById<EditText>(R.id.etName).setText(name)
        edit.findViewById<EditText>(R.id.etPhone).setText(phone)
        edit.findViewById<EditText>(R.id.etDetail).setText("2号")
        val dialog = picker(edit)
        // Moving the province wheel one row yields the area expected in
        // addTwoAddressesAndSeeThemListed.
        drag(dialog.provinceWheel, 1)
        dialog.requireView().findViewById<View>(R.id.sure_bt).performClick()
        // The area text fills in only after the confirm button has handed the choice back.
        waitFor("area") { edit.findViewById<TextView>(R.id.tvArea).text.isNotEmpty() }
    }

    /** Saves the editor and hands its result back to the list. */
    private fun save(list: AddressListActivity, edit: EditAddressActivity, request: Int, button: Int = R.id.tvAction) {
        edit.findViewById<View>(button).performClick()
        // The wait ends when the editor finishes itself after saving.
        waitFor("saved") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Robolectric does not pass results between activities built separately, so the result is
        // delivered by hand with the list's request code: 2 for a new address and 1 for an edit in
        // these tests.
        list.onActivityResult(request, Activity.RESULT_OK, null)
    }

    private fun next(act: Activity): Intent = shadowOf(act).nextStartedActivity

    @Test
    fun addTwoAddressesAndSeeThemListed() {
        val list = openList()
        // A new user starts with no addresses.
        assertEquals(0, list.list.size)
        for (name in listOf("张三", "李四")) {
            list.findViewById<View>(R.id.tvAction).performClick()
            val intent = next(list)
            assertEquals(EditAddressActivity::class.java.name, intent.component!!.className)
            val edit = Robolectric.buildActivity(EditAddressActivity::class.java, intent).setup().get()
            assertEquals("新增收货地址", edit.findViewById<TextView>(R.id.tvTitle).text.toString())
            fill(edit, name)
            // Only the second address is marked as default.
            if (name == "李四") edit.findViewById<View>(R.id.tvDefault).performClick()
            save(list, edit, 2)
        }
        waitFor("two rows") { names(list) == listOf("张三", "李四") }
        // The second row joins province, city, district and detail with no separators.
        assertEquals("广东省广州市荔湾区2号", list.list[1].addressShow())
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.tvDefault).visibility)
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.tvDefault).visibility)
        // the mall's pre-order reads the default address from the same state
        val pre = post("api/front/order/pre/order", mapOf("productValueId" to "501"))
        // load/pre is queried with the orderId that the pre-order answer returned.
        val vo = runBlocking { JsonParser.parseString(Api.coroutinesGet("api/front/order/load/pre/" + pre["data"].asJsonObject["orderId"].asString).string()) }
            .asJsonObject["data"].asJsonObject["orderInfoVo"].asJsonObject
        assertEquals("李四", vo["realName"].asString)
    }

    @Test
    fun editOneAddress() {
        add("张三", false)
        add("李四", true)
        val list = openList()
        waitFor("rows") { list.list.size == 2 }
        row(list, 0).findViewById<View>(R.id.tvEdit).performClick()
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, next(list)).setup().get()
        assertEquals("编辑收货地址", edit.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The area is prefilled from the row that was added through the API.
        assertEquals("北京市北京市东城区", edit.findViewById<TextView>(R.id.tvArea).text.toString())
        // With every field prefilled, save is enabled before any change is made.
        assertTrue(edit.findViewById<View>(R.id.tvAction).isEnabled)
        edit.findViewById<EditText>(R.id.etName).setText("王五")
        save(list, edit, 1)
        waitFor("edited") { names(list) == listOf("王五", "李四") }
        // Editing the first row leaves the second row as the default.
        assertEquals(true, list.list[1].isDefault)
    }

    @Test
    fun deleteOneAddressAfterTheConfirm() {
        add("张三", false)
        add("李四", false)
        val list = openList()
        waitFor("rows") { list.list.size == 2 }
        row(list, 1).findViewById<View>(R.id.tvEdit).performClick()
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, next(list)).setup().get()
        // The delete action is visible when an existing address is being edited.
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.tvDelAddress).visibility)
        edit.findViewById<View>(R.id.tvDelAddress).performClick()
        var confirm: ConfirmDialog? = null
        waitFor("confirm") { confirm = edit.supportFragmentManager.findFragmentByTag("ConfirmDialog") as ConfirmDialog?; confirm?.view != null }
        assertEquals("确定要删除该地址吗？", confirm!!.requireView().findViewById<TextView>(R.id.message).text.toString())
        confirm!!.requireView().findViewById<View>(R.id.sureBt).performClick()
        waitFor("deleted") { edit.isFinishing }
        // The list is told of the deletion with request code 1, as for an edit.
        list.onActivityResult(1, Activity.RESULT_OK, null)
        waitFor("one row") { names(list) == listOf("张三") }
    }

    @Test
    fun thePickerFillsProvinceCityAndDistrict() {
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        val dialog = picker(edit)
        drag(dialog.provinceWheel, 1)
        drag(dialog.cityWheel, 1)
        // back to the first province and again to the second: the city wheel starts at its first city
        drag(dialog.provinceWheel, -1)
        drag(dialog.provinceWheel, 1)
        // Coming back to a province resets its city wheel to index 0; it does not keep the earlier
        // pick.
        assertEquals(0, dialog.cityWheel.currentItem)
        drag(dialog.districtWheel, 1)
        dialog.requireView().findViewById<View>(R.id.sure_bt).performClick()
        waitFor("area") { edit.findViewById<TextView>(R.id.tvArea).text.isNotEmpty() }
        assertEquals("广东省广州市天河区", edit.findViewById<TextView>(R.id.tvArea).text.toString())
    }

    @Test
    fun cancellingThePickerEndsItsWait() {
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        // Cancelling the dialog, with no press of its confirm button, must still end the coroutine
        // that waited for the picker.
        picker(edit).requireDialog().cancel()
        // No child jobs left in the activity's lifecycleScope means that wait has finished.
        waitFor("the picker's caller") { edit.lifecycleScope.coroutineContext.job.children.none() }
    }

    @Test
    fun withTheNameEmptySaveStaysDisabled() {
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        val save = edit.findViewById<View>(R.id.tvAction)
        // fill completes the whole form, area included, but with an empty name.
        fill(edit, "")
        assertFalse(save.isEnabled)
        edit.findViewById<EditText>(R.id.etName).setText("张三")
        // Save becomes enabled as soon as the name is non-empty and is disabled again when it is
        // cleared.
        assertTrue(save.isEnabled)
        edit.findViewById<EditText>(R.id.etName).setText("")
        assertFalse(save.isEnabled)
    }
}
