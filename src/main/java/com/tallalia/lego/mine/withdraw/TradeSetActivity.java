/*
 * Shows the trade settings screen, with one row to set or change the payment password and one for
 * a forgotten password. createBinding inflates the layout into the title bar content area and
 * checks that both rows exist. onCreate sets the title and gives the rows TradeSetClickListener
 * modes 0 and 1. onResume relabels the rows from the shared mine model, so a password created
 * elsewhere shows up whenever the screen comes back.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.model.MineModel;

import app.article.PayShareHelper;
import app.base.TitleBarActivity;
import app.binding.ActivityTradeSetBinding;

public final class TradeSetActivity extends TitleBarActivity {

    /**
     * Inflates the layout into the content area and binds its views.
     */
    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        View root = layoutInflater.inflate(com.tallalia.lego.R.layout.activity_trade_set, appContent, false);
        appContent.addView(root);
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view that was not found.
        int missingId = com.tallalia.lego.R.id.changePwd;
        AppCompatTextView changePwd = (AppCompatTextView) root.findViewById(com.tallalia.lego.R.id.changePwd);
        if (changePwd != null) {
            missingId = com.tallalia.lego.R.id.forgetPwd;
            AppCompatTextView forgetPwd = (AppCompatTextView) root.findViewById(com.tallalia.lego.R.id.forgetPwd);
            if (forgetPwd != null) {
                return new ActivityTradeSetBinding((LinearLayout) root, changePwd, forgetPwd);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        MineModel mine = PayShareHelper.mineLiveData.getValue();
        // A model that is not yet loaded counts as having no trade password.
        boolean hasTradePwd = mine != null ? mine.getHasTradePwd() : false;
        if (hasTradePwd) {
            TextView label = ((ActivityTradeSetBinding) getBinding()).changePwd;
            label.setText("修改支付密码");
            label = ((ActivityTradeSetBinding) getBinding()).forgetPwd;
            // The second row only shows when a password exists.
            label.setVisibility(View.VISIBLE);
        } else {
            TextView label = ((ActivityTradeSetBinding) getBinding()).changePwd;
            label.setText("设置支付密码");
            label = ((ActivityTradeSetBinding) getBinding()).forgetPwd;
            // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row labels are left to onResume, which runs after this and again on every return to
        // the screen.
        this.getTvTitle().setText("交易设置");
        ((ActivityTradeSetBinding) getBinding()).changePwd.setOnClickListener(new TradeSetClickListener(0, this));
        ((ActivityTradeSetBinding) getBinding()).forgetPwd.setOnClickListener(new TradeSetClickListener(1, this));
    }
}
