/*
 * Collects a name and an ID number for real-name verification and submits them. The layout is
 * bound to a confirm button and two edit fields. Clicking confirm reads both fields and checks
 * that the name is not blank and that the ID has 15 or 18 characters. It then either shows a toast
 * for the first failing rule or starts RealNameSubmitKt.submit within the activity's lifecycle.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.base.TitleBarActivity;
import app.binding.ActivityRealNameBinding;
import app.mine.bind.RealNameSubmitKt;

import kotlin.text.StringsKt;

public final class RealNameActivity extends TitleBarActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        // Added to the content area by hand after inflating without attaching, so view is the root
        // that the LinearLayoutCompat cast needs.
        View view = layoutInflater.inflate(R.layout.activity_real_name, appContent, false);
        appContent.addView(view);
        // Tracks the id being looked up so a missing view can be reported by name
        int missingId = R.id.confirmBt;
        AppCompatButton confirmBt = (AppCompatButton) view.findViewById(R.id.confirmBt);
        if (confirmBt != null) {
            missingId = R.id.idEt;
            AppCompatEditText idEt = (AppCompatEditText) view.findViewById(R.id.idEt);
            if (idEt != null) {
                missingId = R.id.nameEt;
                AppCompatEditText nameEt = (AppCompatEditText) view.findViewById(R.id.nameEt);
                if (nameEt != null) {
                    // The root must be a LinearLayoutCompat. confirmBt, idEt and nameEt are handed
                    // to ActivityRealNameBinding in that order.
                    return new ActivityRealNameBinding((LinearLayoutCompat) view, confirmBt, idEt, nameEt);
                }
            }
        }
        // missingId names the first of confirmBt, idEt and nameEt that was not found, e.g. idEt if
        // confirmBt exists but idEt does not.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getTvTitle().setText("实名认证");
        ((ActivityRealNameBinding) getBinding()).confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                String userName;
                RealNameActivity realNameActivity = RealNameActivity.this;
                AppCompatEditText nameInput = ((ActivityRealNameBinding) realNameActivity.getBinding()).nameEt;
                Editable nameEditable = nameInput.getText();
                String idNumber = "";
                // A null Editable gives an empty name, which the blank check below rejects.
                // idNumber is still empty at this point, so it serves as the empty default.
                if (nameEditable == null || (userName = nameEditable.toString()) == null) {
                    userName = idNumber;
                }
                AppCompatEditText idInput = ((ActivityRealNameBinding) RealNameActivity.this.getBinding()).idEt;
                Editable idEditable = idInput.getText();
                // A null ID text leaves idNumber empty, which has length 0 and so fails the length
                // check.
                if (idEditable != null) {
                    String idText = idEditable.toString();
                    if (idText != null) {
                        idNumber = idText;
                    }
                }
                String error = null;
                // The name is checked first, so when both fields are wrong only the name toast
                // appears. A name made only of spaces counts as blank.
                if (StringsKt.isBlank(userName)) {
                    error = "请输入姓名";
                } else if (idNumber.length() == 15 || idNumber.length() == 18) {
                    RealNameActivity activity = RealNameActivity.this;
                    // The ID goes first and the name second. error stays null, so no toast follows
                    // a submit.
                    final String idCard = idNumber, name = userName;
                    AppExtensionsKt.runInLifecycle(activity, cont -> RealNameSubmitKt.submit(activity, idCard, name, cont));
                } else {
                    error = "请输入15位或18位身份证号";
                }
                // error is set only by the two failure branches.
                if (error != null) {
                    AppExtensionsKt.showToast(RealNameActivity.this, error);
                }
            }
        });
    }
}
