/*
 * Shows a bottom sheet listing accounts and lets a suspended caller await the user's pick.
 * selectAccount fills the shared items list, marks the preselected entry, stores a cancellable
 * continuation and shows the dialog. The lazily built AccountAdapter draws the items, row taps
 * move the single selected flag, and AccountClickListener delivers the choice on confirm. Dismiss
 * runs from the close button, from a cancel by back or outside tap, or after a confirm. It cancels
 * the continuation if it has not completed and then clears it, so the caller ends with either the
 * account or a cancellation.
 */
package app.mine.pay.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import app.base.BaseDialogFragment;
import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AccountSelectDialog extends BaseDialogFragment {

    public RecyclerView recyclerView;
    public AppCompatTextView newAccountText;
    public AppCompatButton confirmButton;
    public AppCompatImageButton closeButton;
    /**
     * Created on the first getAdapter call from the items list, so the adapter and the dialog
     * share one list object.
     */
    public final Lazy adapter;
    /**
     * Backs the adapter. Each entry's selected flag is the selection state that both the rows and
     * the confirm button read.
     */
    public final ArrayList<Account> items;
    /**
     * Set by selectAccount, resumed on confirm, then cancelled if still pending and cleared by
     * dismiss.
     */
    public CancellableContinuation<? super Account> continuation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_account_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Each lookup may return null if the layout lacks that id, so every later use is
        // null-checked.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler);
        this.newAccountText = (AppCompatTextView)view.findViewById(R.id.newAccount);
        this.confirmButton = (AppCompatButton)view.findViewById(R.id.confirm);
        this.closeButton = (AppCompatImageButton)view.findViewById(R.id.closeBt);
        RecyclerView accountList = this.recyclerView;
        if (accountList != null) {

            accountList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        }

        accountList = this.recyclerView;
        if (accountList != null) {
            accountList.setAdapter(this.getAdapter());
        }

        // Tapping row 2 of four sets selected only on index 2 and clears the other three. It then
        // redraws every row so the old circle turns off as well.
        this.getAdapter().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
            {
                Iterator<Account> it = items.iterator();
                int index = 0;
                while(it.hasNext()) {
                    Account entry = it.next();
                    entry.selected = index == position;
                    index++;
                }
                adapter.notifyDataSetChanged();
            }

        });

        // Redraws the rows for items that selectAccount added before the view existed.
        this.getAdapter().notifyDataSetChanged();

        TextView newAccountLink = this.newAccountText;
        if (newAccountLink != null) {
            // The kind tells the shared listener which action to run: 0 opens the account screen,
            // 1 confirms and 2 closes.
            View.OnClickListener newAccountClick = new AccountClickListener(0, this);
            newAccountLink.setOnClickListener(newAccountClick);
        }

        Button confirmBt = this.confirmButton;
        if (confirmBt != null) {
            confirmBt.setOnClickListener(new AccountClickListener(1, this));
        }

        ImageButton closeBt = this.closeButton;
        if (closeBt != null) {
            closeBt.setOnClickListener(new AccountClickListener(2, this));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Dialog sheet = this.getDialog();
        Window sheetWindow = sheet != null ? sheet.getWindow() : null;
        if (sheetWindow != null) {
            // A full-size window anchored at the bottom makes the layout act as a bottom sheet.
            sheetWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

        sheet = this.getDialog();
        sheetWindow = sheet != null ? sheet.getWindow() : null;
        if (sheetWindow != null) {
            sheetWindow.setGravity(Gravity.BOTTOM);
        }

        sheet = this.getDialog();
        if (sheet != null) {
            // An outside tap cancels the dialog, which runs onCancel and so reaches dismiss.
            sheet.setCanceledOnTouchOutside(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A tap outside or back is a dismissal without a choice, as the close button.
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // a dismissal without a choice cancels the waiting caller
        CancellableContinuation<? super Account> pending = this.continuation;
        if (pending != null) {
            CancellableContinuation<?> cont = pending;
            // Skips the cancel after a confirm, because the continuation has already been resumed
            // with the choice.
            if (!cont.isCompleted()) {
                CancellableContinuation<? super Account> waiting = this.continuation;
                if (waiting != null) {
                    waiting.cancel(null);
                }
            }
        }

        // Cleared so that a later dismiss or confirm cannot reach the old caller.
        this.continuation = null;
    }

    public final BaseQuickAdapter<Account, BaseViewHolder> getAdapter()
    {
        return (BaseQuickAdapter<Account, BaseViewHolder>)(this.adapter.getValue());
    }

    public void clearFindViewByIdCache() {
    }

    public AccountSelectDialog()
    {
        super();
        this.items = new ArrayList<>();
        // builds the list adapter on first use
        final class AdapterProvider extends Lambda<AccountAdapter> implements Function0<AccountAdapter> {
            AdapterProvider() {
                super(0);
            }

            @Override
            public AccountAdapter invoke() {
                // The provider passes itself as the host, and AccountAdapter does not keep it.
                return new AccountAdapter(this, R.layout.item_account, AccountSelectDialog.this.items);
            }
        }
        // The Kotlin lazy creates the adapter once, on first access, and returns the same instance
        // after that.
        this.adapter = kotlin.LazyKt.lazy(new AdapterProvider());
    }

    /**
     * Takes the caller's coroutine frame and returns either the suspended marker or an Account if
     * the continuation was already resumed. The rows, the confirm button and dismiss finish the
     * wait later.
     */
    public static final Object selectAccount(FragmentManager fragmentManager, List<Account> accounts, int selectedIndex, Continuation<? super Account> frame)
    {
        // Wraps the intercepted caller frame, so the resume is dispatched the way the caller's
        // context requires.
        CancellableContinuationImpl cont = new CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(frame), 1);
        // Links the continuation to the caller's job, so cancelling that job also cancels the
        // wait.
        cont.initCancellability();
        // Reuses a dialog already registered under this tag. addAll then appends, so a reused
        // dialog keeps any earlier items ahead of the new accounts.
        Fragment fragment = fragmentManager.findFragmentByTag("AccountSelect");
        AccountSelectDialog dialog = (AccountSelectDialog) (fragment == null ? new AccountSelectDialog() : fragment);
        dialog.items.addAll(accounts);
        Iterator<Account> iterator = dialog.items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Account account = iterator.next();
            // An index that matches no position, such as -1 or one past the end, leaves every
            // account unselected. Confirm then does nothing until a row is tapped.
            account.selected = index == selectedIndex;
            index++;
        }

        // Stored before show, so the listeners can find the continuation as soon as the user acts.
        dialog.continuation = cont;
        dialog.show(fragmentManager, "AccountSelect");
        // Returns the suspended marker until confirm resumes cont or dismiss cancels it.
        return cont.getResult();
    }
}
