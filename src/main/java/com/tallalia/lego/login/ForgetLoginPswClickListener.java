/*
 * Handles every button of ForgetLoginPswActivity: which selects the action, and target is that
 * activity, cast at each use. Code 0 closes the screen, 1 toggles password masking, 2 starts the
 * verification screen for result 10, and 3 checks that both passwords match before starting the
 * reset coroutine. The activity's public fields carry the visibility flags between taps, and its
 * findCachedView supplies every view. Any other code throws NullPointerException.
 */
package com.tallalia.lego.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tallalia.lego.R;
import com.tallalia.lego.base.VerifyActivity;

import app.api.AppExtensionsKt;
import app.login.ResetPswCoroutineKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ForgetLoginPswClickListener implements android.view.View.OnClickListener {
  public final int which;
  public final Object target;

  @Override
  public final void onClick(View it) {
    switch (this.which) {
      case 0:
        ((ForgetLoginPswActivity)this.target).finish();
        break;
      case 1:
        // Icons are passed to Glide as resource ids. The icon loaded always matches the new state:
        // the hide icon for masked text and the show icon for plain text.
        Integer hideIcon = R.mipmap.psw_hide_icon;
        Integer showIcon = R.mipmap.psw_show_icon;
        // Both flags start false and change only in this case, one after the other. A single tap
        // therefore reveals or masks both fields at once.
        if(((ForgetLoginPswActivity)this.target).pswVisible) {
          ((ForgetLoginPswActivity)this.target).pswVisible = false;
          EditText pswText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          // PasswordTransformationMethod draws each character as a dot, while
          // HideReturnsTransformationMethod in the other branch shows the text as typed.
          pswText.setTransformationMethod(PasswordTransformationMethod.getInstance());
          pswText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          EditText pswLengthText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          // Puts the cursor after the last character, for example at 8 for an eight-character
          // password, so typing continues at the end.
          pswText.setSelection(pswLengthText.getText().length());
          // Uses the same icon as both placeholder and source, so the eye shows the right icon
          // even before the load finishes.
          Glide.with((ForgetLoginPswActivity)this.target).asDrawable().placeholder(R.mipmap.psw_hide_icon).diskCacheStrategy(DiskCacheStrategy.ALL).load(hideIcon).into((ImageView)((ForgetLoginPswActivity)this.target).findCachedView(R.id.iv_psw));
        } else {
          ((ForgetLoginPswActivity)this.target).pswVisible = true;
          EditText pswText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          pswText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          pswText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          EditText pswLengthText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
          pswText.setSelection(pswLengthText.getText().length());
          Glide.with((ForgetLoginPswActivity)this.target).asDrawable().placeholder(R.mipmap.psw_show_icon).diskCacheStrategy(DiskCacheStrategy.ALL).load(showIcon).into((ImageView)((ForgetLoginPswActivity)this.target).findCachedView(R.id.iv_psw));
        }

        // The confirmation field follows the same steps, with its own flag and its own eye icon.
        if(((ForgetLoginPswActivity)this.target).confirmPswVisible) {
          ((ForgetLoginPswActivity)this.target).confirmPswVisible = false;
          EditText confirmText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          confirmText.setTransformationMethod(PasswordTransformationMethod.getInstance());
          confirmText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          EditText confirmLengthText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          confirmText.setSelection(confirmLengthText.getText().length());
          Glide.with((ForgetLoginPswActivity)this.target).asDrawable().placeholder(R.mipmap.psw_hide_icon).diskCacheStrategy(DiskCacheStrategy.ALL).load(hideIcon).into((ImageView)((ForgetLoginPswActivity)this.target).findCachedView(R.id.iv_psw_confirm));
        } else {
          ((ForgetLoginPswActivity)this.target).confirmPswVisible = true;
          EditText confirmText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          confirmText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          confirmText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          EditText confirmLengthText = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
          confirmText.setSelection(confirmLengthText.getText().length());
          Glide.with((ForgetLoginPswActivity)this.target).asDrawable().placeholder(R.mipmap.psw_show_icon).diskCacheStrategy(DiskCacheStrategy.ALL).load(showIcon).into((ImageView)((ForgetLoginPswActivity)this.target).findCachedView(R.id.iv_psw_confirm));
        }
        break;
      case 2:
        // 打开验证页面,结果在onActivityResult中按requestCode 10处理
        Pair[] pairs = new Pair[0];
        // The pairs array is empty, so the loop below adds nothing and VerifyActivity starts with
        // a bare intent.
        ArrayList list = new ArrayList<>();
        CollectionsKt.addAll(list, pairs);
        // Request code 10, used below, is the one ForgetLoginPswActivity.onActivityResult waits
        // for before it sends the code.
        Intent intent = new Intent((ForgetLoginPswActivity)this.target, VerifyActivity.class);
        // Each pair becomes an extra under its name, using the putExtra overload that fits the
        // value's runtime type. A value matching no branch is not added.
        for (Pair pair : (ArrayList<Pair>) list) {
          String name = (String) pair.getFirst();
          Object value = pair.getSecond();
          if (value instanceof Integer) {
            intent.putExtra(name, ((Number) value).intValue());
          } else if (value instanceof Byte) {
            intent.putExtra(name, ((Number) value).byteValue());
          } else if (value instanceof Character) {
            intent.putExtra(name, ((Character) value).charValue());
          } else if (value instanceof Short) {
            intent.putExtra(name, ((Number) value).shortValue());
          } else if (value instanceof Boolean) {
            intent.putExtra(name, ((Boolean) value).booleanValue());
          } else if (value instanceof Long) {
            intent.putExtra(name, ((Number) value).longValue());
          } else if (value instanceof Float) {
            intent.putExtra(name, ((Number) value).floatValue());
          } else if (value instanceof Double) {
            intent.putExtra(name, ((Number) value).doubleValue());
          } else if (value instanceof String) {
            // Strings stop here, ahead of the CharSequence branch that would also match them.
            intent.putExtra(name, (String) value);
          } else if (value instanceof CharSequence) {
            intent.putExtra(name, (CharSequence) value);
          } else if (!(value instanceof Parcelable)) {
            // Only values that are not Parcelable reach this point. Object arrays, ArrayLists and
            // other Serializable values are stored as Serializable extras.
            if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
              intent.putExtra(name, (Serializable) value);
            } else if (value instanceof boolean[]) {
              intent.putExtra(name, (boolean[]) value);
            } else if (value instanceof byte[]) {
              intent.putExtra(name, (byte[]) value);
            } else if (value instanceof short[]) {
              intent.putExtra(name, (short[]) value);
            } else if (value instanceof char[]) {
              intent.putExtra(name, (char[]) value);
            } else if (value instanceof int[]) {
              intent.putExtra(name, (int[]) value);
            } else if (value instanceof long[]) {
              intent.putExtra(name, (long[]) value);
            } else if (value instanceof float[]) {
              intent.putExtra(name, (float[]) value);
            } else if (value instanceof double[]) {
              intent.putExtra(name, (double[]) value);
            } else if (value instanceof Bundle) {
              intent.putExtra(name, (Bundle) value);
            } else if (value instanceof Intent) {
              intent.putExtra(name, (Parcelable) value);
            }
          } else {
            // Parcelable values are caught before the Serializable branch and stored as
            // Parcelable.
            intent.putExtra(name, (Parcelable) value);
          }
        }
        ((ForgetLoginPswActivity)this.target).startActivityForResult(intent, 10);
        break;
      case 3:
        // The text watchers handle the length limits, so this branch checks only that the two
        // field texts are equal.
        EditText pswEdit = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw);
        String psw = pswEdit.getText().toString();
        pswEdit = (EditText)((ForgetLoginPswActivity)this.target).findCachedView(R.id.et_login_psw_confirm);
        // On a mismatch a toast asks for the passwords again and nothing is sent. The comparison
        // is case-sensitive, so abcdefgh and abcdefgH count as different.
        if(!Intrinsics.areEqual(psw, pswEdit.getText().toString())) {
          AppExtensionsKt.showToast((ForgetLoginPswActivity)this.target, "2次密码不一致请重新输入");
        } else {
          // The reset runs in the activity's lifecycle scope, with the activity passed in.
          AppExtensionsKt.runInLifecycle((ForgetLoginPswActivity)this.target, c -> ResetPswCoroutineKt.resetPswCoroutine((ForgetLoginPswActivity)this.target, c));
        }
        break;
      default:
        throw null;
    }
  }

  /**
   * which must be 0 to 3, and target must be a ForgetLoginPswActivity, since every case casts it.
   */
  public ForgetLoginPswClickListener(int i, Object obj) {
    this.which = i;
    this.target = obj;
  }
}
