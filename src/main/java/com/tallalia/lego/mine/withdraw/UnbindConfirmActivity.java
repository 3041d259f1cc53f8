/*
 * Collects a password to confirm unbinding a third-party account, using a real input field whose
 * text is shown as a row of mask cells. onCreate gathers the text view children of the form layout
 * as cells and mirrors the input length into them with a TextWatcher. It also wires the form to
 * open the keyboard and the button to submit, both through UnbindClickListener. onPostResume then
 * shows the keyboard after a short delay.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.base.TitleBarActivity;
import app.binding.ActivityUnbindConfirmBinding;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;


public final class UnbindConfirmActivity extends TitleBarActivity {

    /**
     * Mask cells in layout child order; cell i shows "*" when the input has more than i
     * characters.
     */
    public final ArrayList<AppCompatTextView> maskViews = new ArrayList<>();

    /**
     * Inflates the layout into the content area and binds its views.
     */
    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        View root = layoutInflater.inflate(com.tallalia.lego.R.layout.activity_unbind_confirm, appContent, false);
        appContent.addView(root);
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view that was not found.
        int missingId = com.tallalia.lego.R.id.accountNameTitle;
        AppCompatTextView accountNameTitle = (AppCompatTextView) root.findViewById(com.tallalia.lego.R.id.accountNameTitle);
        if (accountNameTitle != null) {
            missingId = com.tallalia.lego.R.id.confirmBt;
            AppCompatButton confirmBt = (AppCompatButton) root.findViewById(com.tallalia.lego.R.id.confirmBt);
            if (confirmBt != null) {
                missingId = com.tallalia.lego.R.id.fakeEt;
                AppCompatEditText fakeEt = (AppCompatEditText) root.findViewById(com.tallalia.lego.R.id.fakeEt);
                if (fakeEt != null) {
                    missingId = com.tallalia.lego.R.id.fakePwd;
                    LinearLayoutCompat fakePwd = (LinearLayoutCompat) root.findViewById(com.tallalia.lego.R.id.fakePwd);
                    if (fakePwd != null) {
                        missingId = com.tallalia.lego.R.id.vLine;
                        View vLine = root.findViewById(com.tallalia.lego.R.id.vLine);
                        if (vLine != null) {
                            return new ActivityUnbindConfirmBinding((LinearLayoutCompat) root, accountNameTitle, confirmBt, fakeEt, fakePwd, vLine);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getTvTitle().setText("解绑第三方账户");
        // Emptied first so the list holds only the cells of the current layout.
        maskViews.clear();
        ViewGroup formLayout = ((ActivityUnbindConfirmBinding) getBinding()).extraLayout;
        ArrayList<View> childList = new ArrayList<>();
        for (int i = 0; i < formLayout.getChildCount(); i++) childList.add(formLayout.getChildAt(i));
        Iterator<View> children = childList.iterator();
        while (children.hasNext()) {
            View child = children.next();
            // Only AppCompatTextView children become cells, and each one starts empty.
            if (child instanceof AppCompatTextView) {
                maskViews.add((AppCompatTextView) child);
                ((AppCompatTextView) child).setText("");
            }
        }
        // Tapping anywhere on the form opens the keyboard, through mode 0.
        formLayout.setOnClickListener(new UnbindClickListener(0, this));
        TextView editText = ((ActivityUnbindConfirmBinding) getBinding()).inputField;
        editText.addTextChangedListener(new TextWatcher() {
            // Shows a mask character for each typed character.
            @Override
            public void afterTextChanged(Editable s) {
                // For example, with six cells and input "abc", cells 0 to 2 show "*" and cells 3
                // to 5 are cleared; characters beyond the last cell add nothing.
                String text = String.valueOf(s);
                Iterator<AppCompatTextView> iterator = maskViews.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    AppCompatTextView maskView = iterator.next();
                    // index only goes negative if the counter overflows past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    // The cell's whole text is replaced on each change, so deleting characters
                    // clears cells from the end.
                    maskView.setText(index < text.length() ? "*" : "");
                    ++index;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((ActivityUnbindConfirmBinding) getBinding()).actionButton.setOnClickListener(new UnbindClickListener(1, this));
        ((ActivityUnbindConfirmBinding) getBinding()).inputField.requestFocus();
    }

    static {
        DEFAULT_TYPE = 0;
    }

    public static final int DEFAULT_TYPE;

    @Override
    public void onPostResume() {
        // Posting on the input field with a 500 ms delay shows the keyboard on the UI thread after
        // resume has finished, rather than during it.
        super.onPostResume();
        ((ActivityUnbindConfirmBinding) getBinding()).inputField.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // showKeyboard is inherited; it runs on every resume, so returning to the screen
                // brings the keyboard back.
                showKeyboard();
            }
        }, 500L);
    }
}
