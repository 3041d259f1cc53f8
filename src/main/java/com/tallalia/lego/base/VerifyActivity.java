package com.tallalia.lego.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;
import com.tallalia.lego.view.captcha.Captcha;

import app.base.TitleBarActivity;
import app.binding.CaptchaBinding;

public final class VerifyActivity extends TitleBarActivity {
    @Override
    public ViewBinding createBinding() {
        ViewGroup appContent = getAppContent();
        View inflate = getLayoutInflater().inflate(R.layout.activity_code_verify, appContent, false);
        appContent.addView(inflate);
        Captcha captcha = (Captcha) inflate.findViewById(R.id.verifyView);
        if (captcha == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.verifyView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CaptchaBinding bind = new CaptchaBinding((ConstraintLayout) inflate, captcha);
        return bind;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getTvTitle().setText("图形验证");
        ((CaptchaBinding) getBinding()).captchaView.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onFailed(int failCount) {
                return "验证失败";
            }

            @Override
            public String onMaxFailed() {
                return "已超过最大失败次数";
            }

            @Override
            public String onSuccess(long time) {
                VerifyActivity.this.setResult(RESULT_OK);
                VerifyActivity.this.finish();
                return "验证成功";
            }
        });
    }
}
