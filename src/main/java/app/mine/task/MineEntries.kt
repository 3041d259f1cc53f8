package app.mine.task

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseDialogFragment

// The Mine tab's entries that have no screen of their own in the tree: each shows what its caller passes.

/** A plain screen with its title. */
open class MineEntryActivity(private val title: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = this@MineEntryActivity.title; setOnClickListener { finish() } })
    }
}

class UpgradeLevelActivity : MineEntryActivity("服务商等级")

class QrCodeActivity : MineEntryActivity("店铺二维码")

/** A dialog that lists the arguments its caller put in, one "key: value" a line. */
open class MineEntryDialog(private val title: String) : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(title)
            .setMessage(arguments?.let { a -> a.keySet().joinToString("\n") { "$it: ${a.get(it)}" } } ?: "")
            .setPositiveButton("确定", null).create()
}

class WithDrawDialog : MineEntryDialog("提现")

class AccessibilityPermissionDialog : MineEntryDialog("开启无障碍权限")

class MpAuthDialog : MineEntryDialog("授权第三方账号")

class BecomeMerchantDialog : MineEntryDialog("申请成为商户")

/** The third-party accounts once authorised: shows them in the accounts dialog. */
class WeiXinAccountItemClick(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MpAuthDialog().apply {
            arguments = androidx.core.os.bundleOf("accounts" to fragment.info.shopInfo.shopAccountEntityList)
        }.showFragment(fragment.requireActivity().supportFragmentManager, "ma")
    }
}
