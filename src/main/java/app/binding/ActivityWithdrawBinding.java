/*
 * Inflates the withdraw form and looks up its input and text views by id once, in the private
 * constructor, so callers only use the public fields. inflate is the only way to build one. It
 * inflates without attaching, runs the lookups, and then attach adds the root to parent when
 * asked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;

/**
 * Binding of activity_withdraw, the form of both withdraw screens.
 */
public final class ActivityWithdrawBinding implements ViewBinding {
    public final View root;
    public final EditText et;
    public final TextView newAccount, moreAccount, confirmBt, withdrawAll, balanceTv, hint;

    private ActivityWithdrawBinding(View root) {
        this.root = root;
        // These lookups are not null-checked, so an id absent from the layout leaves its field
        // null.
        et = root.findViewById(R.id.et);
        newAccount = root.findViewById(R.id.newAccount);
        moreAccount = root.findViewById(R.id.moreAccount);
        confirmBt = root.findViewById(R.id.confirmBt);
        withdrawAll = root.findViewById(R.id.withdrawAll);
        balanceTv = root.findViewById(R.id.balanceTv);
        hint = root.findViewById(R.id.hint);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, parent must be non-null, because attach calls addView on it.
        return new ActivityWithdrawBinding(inflater.inflate(R.layout.activity_withdraw, parent, false)).attach(parent, attach);
    }

    private ActivityWithdrawBinding attach(ViewGroup parent, boolean attach) {
        if (attach) parent.addView(root);
        return this;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
