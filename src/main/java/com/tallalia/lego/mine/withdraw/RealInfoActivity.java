/*
 * Shows the result screen after real-name verification succeeds. It inflates the layout into the
 * title-bar content area and binds seven views. It restyles the title bar with the color_DE3F26
 * background, white title text and a white back icon, then fills in the name and a masked ID
 * number. The user data is the current value of PayShareHelper.mineLiveData, read once in
 * onCreate, so later changes to that LiveData do not update this screen.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MineModel;

import app.api.AppExtensionsKt;
import app.article.PayShareHelper;
import app.base.TitleBarActivity;
import app.binding.ActivityRealNameInfoBinding;

public final class RealInfoActivity extends TitleBarActivity {
    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        // Inflated with attachToRoot false and added by hand, so view is the layout root and must
        // be a ConstraintLayout for the binding cast.
        View view = layoutInflater.inflate(R.layout.activity_real_name_info, appContent, false);
        appContent.addView(view);
        // Tracks the id being looked up so a missing view can be reported by name
        int missingId = R.id.bg;
        // bg is kept as a plain View, so its widget type is not checked. The other six lookups are
        // cast to their AppCompat or layout types.
        View bg = view.findViewById(R.id.bg);
        if (bg != null) {
            missingId = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) view.findViewById(R.id.icon);
            if (icon != null) {
                missingId = R.id.idTv;
                AppCompatTextView idTv = (AppCompatTextView) view.findViewById(R.id.idTv);
                if (idTv != null) {
                    missingId = R.id.info;
                    LinearLayoutCompat info = (LinearLayoutCompat) view.findViewById(R.id.info);
                    if (info != null) {
                        missingId = R.id.nameTv;
                        AppCompatTextView nameTv = (AppCompatTextView) view.findViewById(R.id.nameTv);
                        if (nameTv != null) {
                            missingId = R.id.real;
                            AppCompatTextView real = (AppCompatTextView) view.findViewById(R.id.real);
                            if (real != null) {
                                missingId = R.id.success;
                                AppCompatTextView success = (AppCompatTextView) view.findViewById(R.id.success);
                                if (success != null) {
                                    return new ActivityRealNameInfoBinding((ConstraintLayout) view, bg, icon, idTv,
                                            info, nameTv, real, success);
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first id whose lookup returned null. For example, it names info when
        // bg, icon and idTv were found but info was not.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getTvTitle().setText("认证成功");
        // Zero elevation removes the title bar's shadow.
        getTitleLayout().setElevation(0.0f);
        getTitleLayout().setBackgroundColor(ContextCompat.getColor(this, R.color.color_DE3F26));
        getTvTitle().setTextColor(ContextCompat.getColor(this, R.color.white));
        // Replaces the start drawable with a white icon and sets no top, end or bottom drawable.
        getTvLeft().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.white_left_icon), null, null, null);
        MineModel mine = PayShareHelper.mineLiveData.getValue();
        // With no user data loaded, the name and ID views keep the text the layout gives them.
        if (mine != null) {
            TextView nameView = ((ActivityRealNameInfoBinding) getBinding()).nameTv;
            nameView.setText("姓名：" + mine.getRealName());
            // With an 18-character ID the replaced range runs from index 6 to 14, so eight
            // characters become eight asterisks. With 15 characters it runs from 6 to 11.
            TextView idView = ((ActivityRealNameInfoBinding) getBinding()).idTv;
            // Mask the middle of the ID number, keeping the first 6 and last 4 characters
            idView.setText("身份证号：" + AppExtensionsKt.replaceRange(mine.getCardId(), 6, mine.getCardId().length() - 4, "********"));
        }
    }
}
