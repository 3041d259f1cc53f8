/*
 * Checks the invite screen's code and QR image by decoding the QR with ZXing, and the partner
 * screen's apply flow against the test server.
 */
package com.tallalia.lego.mine

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tallalia.lego.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvitePartnerTest {
    @Test
    fun inviteShowsTheQrOfTheShareLinkWithTheUsersShowId() {
        loginAs("13800000001", "abc123456")
        val invite = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        // The invite code shown is the user's showId, the same value the QR link carries.
        assertEquals("100001", invite.findViewById<TextView>(R.id.tv_invite_code)!!.text)
        val bitmap = (invite.findViewById<ImageView>(R.id.iv_qr_code)!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // the view has no quiet zone: pad it with white before decoding
        val pad = 8; val w = bitmap.width + 2 * pad
        // The copy treats the bitmap as square, using w as both width and height of the padded
        // image. -1 is opaque white in ARGB, so everything outside the copied rows stays white.
        val padded = IntArray(w * w) { -1 }
        // Each source row is shifted down by pad rows and right by pad pixels.
        for (y in 0 until bitmap.height) System.arraycopy(pixels, y * bitmap.width, padded, (y + pad) * w + pad, bitmap.width)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, w, padded)))).text
        assertEquals("http://share.example?showId=100001", text)
    }

    @Test
    fun partnerApplyChangesTheApplyState() {
        loginAs("13800000002", "pass1234")
        val partner = Robolectric.buildActivity(PartnerActivity::class.java).setup().get()
        val area = partner.findViewById<TextView>(R.id.tv_apply_area)!!
        // Gives the state load time to start before polling for the enabled area.
        Thread.sleep(200)
        waitFor("state") { area.isEnabled }
        area.performClick()
        waitFor("applied") { area.text == "申请中" }
        // Once the area is applied for, the province selector is disabled as well.
        assertFalse(partner.findViewById<TextView>(R.id.tv_apply_province)!!.isEnabled)
    }
}
