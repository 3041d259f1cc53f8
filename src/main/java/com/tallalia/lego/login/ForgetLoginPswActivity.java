/*
 * Runs the password screen for both recovery (type "0") and change, reading phone and type from
 * the starting intent. The phone is shown masked. Three text watchers copy the code and both
 * passwords into public fields, and enable the confirm button only when all three meet their
 * minimum lengths. Button taps go to ForgetLoginPswClickListener with codes 0 to 3: back, toggle
 * masking, get code and submit. That listener reads and flips this activity's public fields.
 * Getting a code first opens a verification screen with request 10, and only its OK result
 * triggers sendCodeCoroutine here.
 */
package com.tallalia.lego.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.login.SendCodeCoroutineKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

public final class ForgetLoginPswActivity extends AppCompatActivity {
  public static final int initialValue;
  public String phone = "";
  public String type = "";
  public int countdownSeconds = 60;
  public boolean countingDown;
  public String code = "";
  public String password = "";
  public String passwordConfirm = "";
  /**
   * False means the field is masked. ForgetLoginPswClickListener flips both flags on each eye tap,
   * and they start equal, so they stay equal.
   */
  public boolean pswVisible;
  public boolean confirmPswVisible;
  public HashMap viewCache;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 10 is the verification screen started from the get-code
    // button, so the code is sent only after that check passes.
    if(resultCode == Activity.RESULT_OK && requestCode == 10) {
      // Runs sendCodeCoroutine bound to this activity's lifecycle, with the activity passed in.
      AppExtensionsKt.runInLifecycle(this, c -> SendCodeCoroutineKt.sendCodeCoroutine(this, c));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_login_psw);

    // String.valueOf turns a missing extra into the text "null", so phone is never null here.
    this.phone = String.valueOf(getIntent().getStringExtra("phone"));

    TextView textView;
    String title;
    // type = 0 ：找回密码
    // 其他 ：修改密码
    this.type = String.valueOf(getIntent().getStringExtra("type"));

    // A missing type becomes "null", which is not "0", so it falls through to the change-password
    // title.
    if (!Intrinsics.areEqual(this.type, "0")) {
      textView = (TextView)this.findCachedView(R.id.tv_title);
      title = "修改密码";
    } else {
      textView = (TextView)this.findCachedView(R.id.tv_title);
      title = "找回密码";
    }

    textView.setText(title);
    textView = (TextView)this.findCachedView(R.id.tv_title_name);
    textView.setText(title);
    textView = (TextView)this.findCachedView(R.id.tv_phone);

    Integer phoneLength;
    String currentPhone = this.phone;
    if(currentPhone != null) {
      phoneLength = currentPhone.length();
    } else {
      phoneLength = null;
    }

    StringBuffer maskedPhone = new StringBuffer();
    // Cannot fail, because phone was made non-null above.
    Intrinsics.checkNotNull(phoneLength);
    int length = phoneLength.intValue();

    // 手机号只显示前3位和后4位,中间用*代替
    for(int index = 0; index < length; ++index) {
      // For example, 13812345678 has length 11, so indices 3 to 6 become stars, giving
      // 138****5678. A phone of 7 or fewer characters has no middle and is shown unmasked, so a
      // missing phone appears as null.
      if(index >= 3 && index < phoneLength.intValue() - 4) {
        maskedPhone.append("*");
      } else {
        char digit = currentPhone.charAt(index);
        maskedPhone.append(digit);
      }
    }

    textView.setText(maskedPhone.toString());
    //设备全屏,状态栏黑色字体
    Window window = this.getWindow();
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    ((LinearLayout)this.findCachedView(R.id.ll_left)).setOnClickListener((new ForgetLoginPswClickListener(0, this)));
    ((EditText)this.findCachedView(R.id.et_code)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int keyCount, int count) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each watcher stores its own field and then reapplies the same rule over all three
        // fields. The button state is therefore right whichever field changes last, and an emptied
        // field always disables it.
        code = s.toString();
        if(code.length() > 0) {
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          // Example: a code of 1234, an 8-character password and a 7-character confirmation keep
          // the button disabled until one more character is typed into the confirmation.
          confirmView.setEnabled(code.length() >= 4 && password.length() >= 8 && passwordConfirm.length() >= 8);
        }else{
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          confirmView.setEnabled(false);
        }
      }
    });
    ((EditText)this.findCachedView(R.id.et_login_psw)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int keyCount, int count) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        password = s.toString();
        if(password.length() > 0) {
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          confirmView.setEnabled(code.length() >= 4 && password.length() >= 8 && passwordConfirm.length() >= 8);
        }else{
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          confirmView.setEnabled(false);
        }
      }
    });
    ((EditText)this.findCachedView(R.id.et_login_psw_confirm)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int keyCount, int count) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        passwordConfirm = s.toString();
        if(passwordConfirm.length() > 0) {
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          confirmView.setEnabled(code.length() >= 4 && password.length() >= 8 && passwordConfirm.length() >= 8);
        }else{
          TextView confirmView = (TextView) findCachedView(R.id.tv_reset_confirm);
          confirmView.setEnabled(false);
        }
      }
    });
    ((ImageView)this.findCachedView(R.id.iv_psw)).setOnClickListener((new ForgetLoginPswClickListener(1, this)));
    ((TextView)this.findCachedView(R.id.tv_get_code)).setOnClickListener((new ForgetLoginPswClickListener(2, this)));
    ((TextView)this.findCachedView(R.id.tv_reset_confirm)).setOnClickListener((new ForgetLoginPswClickListener(3, this)));
  }

  /**
   * Looks each id up once in the layout and serves later calls from viewCache, which is created
   * here on first use. A missing id is searched again each time, because its cached null reads as
   * a miss.
   */
  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  static {
    initialValue = 0;
  }
}
