/*
 * A bottom-sheet dialog in which a suspended caller picks a payment method from items, drawn by
 * PayMethodAdapter. Code that shows it must fill items and set continuation, since nothing here
 * does either. Row taps keep a single selected flag, and confirm through PaymentClickListener
 * resumes the caller with the chosen Account. Dismiss runs from close, back, an outside tap or
 * after a confirm. It cancels a continuation that has not completed and then clears it. Unlike the
 * account dialog it has no link for adding an entry.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import app.base.BaseDialogFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentSelectDialog extends BaseDialogFragment {

    public RecyclerView recyclerView;
    public AppCompatButton confirmButton;
    public AppCompatImageButton closeButton;

    /**
     * Set by the code that shows the dialog, resumed on confirm, then cancelled if still pending
     * and cleared by dismiss.
     */
    public CancellableContinuation<? super Account> continuation;

    /**
     * Created on the first getAdapter call, so the adapter shares the items list object.
     */
    public final Lazy adapter;
    /**
     * Backs the adapter. Each entry's selected flag is the selection state read by the rows and by
     * confirm.
     */
    public final ArrayList<Account> items = new ArrayList<>();

    public PaymentSelectDialog()
    {
        // builds the list adapter on first use
        final class AdapterProvider extends Lambda<PayMethodAdapter> implements Function0<PayMethodAdapter> {
            AdapterProvider() {
                super(0);
            }

            @Override
            public PayMethodAdapter invoke() {
                // The provider passes itself as the host argument.
                return new PayMethodAdapter(this, R.layout.item_account, PaymentSelectDialog.this.items);
            }
        }
        this.adapter = kotlin.LazyKt.lazy(new AdapterProvider());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_payment_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each lookup may be null if the layout lacks that id, so every use below is null-checked.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler);
        this.confirmButton = (AppCompatButton)view.findViewById(R.id.confirm);
        this.closeButton = (AppCompatImageButton)view.findViewById(R.id.closeBt);
        RecyclerView methodList = this.recyclerView;
        if (methodList != null) {
            RecyclerView.LayoutManager methodLayout = (new LinearLayoutManager(this.requireContext()));
            methodList.setLayoutManager(methodLayout);
        }

        RecyclerView methodList2 = this.recyclerView;
        if (methodList2 != null) {
            methodList2.setAdapter(this.getAdapter());
        }

        // Tapping row 1 of three marks only index 1 selected and clears the rest. It then redraws
        // all rows so the previous mark disappears.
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

        // Draws any items filled in before the view was created.
        this.getAdapter().notifyDataSetChanged();

        Button confirmBt = this.confirmButton;
        if (confirmBt != null) {
            // Kind 0 confirms and kind 1 closes in the shared listener.
            confirmBt.setOnClickListener(new PaymentClickListener(0, this));
        }

        ImageButton closeBt = this.closeButton;
        if (closeBt != null) {
            closeBt.setOnClickListener(new PaymentClickListener(1, this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog sheet = this.getDialog();
        // The window fills the screen and sits at the bottom.
        Window sheetWindow = sheet != null ? sheet.getWindow() : null;
        if (sheetWindow != null)
            sheetWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Dialog sheet2 = this.getDialog();
        Window sheetWindow2 = sheet2 != null ? sheet2.getWindow() : null;
        if (sheetWindow2 != null)
            sheetWindow2.setGravity(Gravity.BOTTOM);

        // An outside tap cancels the dialog, which runs onCancel and so reaches dismiss.
        Dialog sheet3 = this.getDialog();
        if (sheet3 != null) {
            sheet3.setCanceledOnTouchOutside(true);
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
            CancellableContinuation<? super Account> cont = pending;
            // Skips the cancel after a confirm has already resumed the caller with its choice.
            if (!cont.isCompleted()) {
                CancellableContinuation<? super Account> waiting = this.continuation;
                if (waiting != null) {
                    waiting.cancel(null);
                }
            }
        }

        // Cleared so that a later dismiss or confirm cannot touch the old caller.
        this.continuation = null;
    }

    public final BaseQuickAdapter<Account, BaseViewHolder> getAdapter()
    {
        // The first call here builds the PayMethodAdapter, and later calls return the same one.
        return (BaseQuickAdapter<Account, BaseViewHolder>) this.adapter.getValue();
    }

    public void clearFindViewByIdCache() {
    }
}
