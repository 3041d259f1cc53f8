/*
 * Supplies the Mine tab's simple screens: one QR code activity and a family of alert dialogs.
 * QrCodeActivity and BecomeMerchantDialog read the cached profile in PayShareHelper.mineLiveData,
 * and use an empty ShopInfo when none is loaded. Every dialog joins rows() into its message and
 * lets build() add buttons; each subclass overrides one or both. WithDrawDialog and MpAuthDialog
 * take their data from fragment arguments, which WeiXinAccountItemClick fills for MpAuthDialog.
 */
package app.mine.task

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.api.dip
import app.api.showToast
import app.article.PayShareHelper
import app.base.BaseDialogFragment
import app.navigation.WithdrawNavigation.openWithdrawPage
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.tallalia.lego.mine.withdraw.AccountActivity
import com.tallalia.lego.model.MineModel

// The Mine tab's entries that the tree has no screen for, written from what their callers pass.

/** The shop's QR code: the shop's name and phone from the cached profile, encoded through zxing. */
class QrCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no profile cached yet, a default ShopInfo stands in, so the screen still builds
        // instead of failing on null.
        val shop = PayShareHelper.mineLiveData.value?.shopInfo ?: MineModel.ShopInfo()
        val size = dip(240)
        val matrix = QRCodeWriter().encode("${shop.name}\n${shop.phone}", BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8"))
        // The pixels are laid out row by row: index it maps to column it % size and row it / size,
        // so with size 240 index 481 is column 1 of row 2.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(this@QrCodeActivity).apply { text = "店铺二维码\n${shop.name}"; gravity = Gravity.CENTER })
            addView(ImageView(this@QrCodeActivity).apply {
                setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
            })
        })
    }
}

/** A dialog of labelled rows, one a line. */
open class MineEntryDialog(private val title: String) : BaseDialogFragment() {
    open fun rows(): List<String> = emptyList()

    /**
     * A subclass that overrides build replaces this plain confirm button entirely, so it must add
     * every button it wants.
     */
    open fun build(builder: AlertDialog.Builder): AlertDialog.Builder = builder.setPositiveButton("确定", null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        build(AlertDialog.Builder(requireContext()).setTitle(title).setMessage(rows().joinToString("\n"))).create()
}

/** The amounts the Mine tab passes, and the way on to the withdraw page (WeChat bound first). */
class WithDrawDialog : MineEntryDialog("提现") {
    /**
     * Each row reads its argument with the untyped get and prints it as passed, with no rounding:
     * a canWithDraw of 12.5 shows as ¥12.5, and a missing key prints null.
     */
    override fun rows(): List<String> = requireArguments().run {
        listOf("可提现：¥${get("canWithDraw")}", "提现中：¥${get("inWithDraw")}", "累计收益：¥${get("accumulatedAmount")}",
            "冻结金额：¥${get("frozenAmount")}", "提现手续费：${get("tax")}%")
    }

    /**
     * The positive action routes on hasWX, which reads false when the argument is missing, so the
     * user is then sent to bind an account first.
     */
    override fun build(builder: AlertDialog.Builder): AlertDialog.Builder = builder.setNegativeButton("取消", null)
        .setPositiveButton("去提现") { _, _ ->
            if (requireArguments().getBoolean("hasWX")) {
                // openWithdrawPage still runs its own login and real-name checks before it opens
                // the normal withdraw screen.
                openWithdrawPage(requireActivity(), "normal")
            } else {
                requireActivity().showToast("请先绑定微信")
                startActivity(Intent(requireActivity(), AccountActivity::class.java))
            }
        }
}

/** Joining the group chat needs the accessibility service: its action opens the system's settings. */
class AccessibilityPermissionDialog : MineEntryDialog("开启无障碍权限") {
    override fun rows(): List<String> = listOf("加入群聊需要开启本应用的无障碍权限，用于自动完成进群操作。")

    override fun build(builder: AlertDialog.Builder): AlertDialog.Builder = builder.setNegativeButton("取消", null)
        .setPositiveButton("去开启") { _, _ -> startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }
}

/** The third-party accounts its caller passes, one a line. */
class MpAuthDialog : MineEntryDialog("授权第三方账号") {
    /**
     * An absent or empty accounts list shows one placeholder row, so the message is never blank.
     */
    override fun rows(): List<String> =
        requireArguments().getStringArrayList("accounts")?.takeIf { it.isNotEmpty() } ?: listOf("暂无已授权账号")
}

/** The shop that a merchant application needs, as the cached profile holds it. */
class BecomeMerchantDialog : MineEntryDialog("申请成为商户") {
    override fun rows(): List<String> = (PayShareHelper.mineLiveData.value?.shopInfo ?: MineModel.ShopInfo()).run {
        listOf("店铺名称：${name.ifEmpty { "未填写" }}", "联系电话：${phone.ifEmpty { "未填写" }}", "真实姓名：${realName.ifEmpty { "未填写" }}")
    }
}

/** The third-party accounts once authorised: shows them in the accounts dialog. */
class WeiXinAccountItemClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MpAuthDialog().apply {
            // The list is stored under accounts, the key that MpAuthDialog reads back.
            arguments = androidx.core.os.bundleOf("accounts" to fragment.info.shopInfo.shopAccountEntityList)
        }.showFragment(fragment.requireActivity().supportFragmentManager, "ma")
    }
}
