/*
 * Inflates and wraps the sign-in task page, whose root NestedScrollView scrolls a sign count, two
 * task lists and a sign button. inflate builds the view tree and adds it to the parent when asked.
 * It then finds each child by id and passes them by position to the constructor, which keeps the
 * fields callers use. getRoot returns the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a NestedScrollView holding the sign count, the main and other task
 * RecyclerViews and the sign button.
 */
public final class ActivityTaskBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootScroll;

    @NonNull
    public final AppCompatTextView countTv;

    @NonNull
    public final RecyclerView mainRecycler;

    @NonNull
    public final RecyclerView otherRecycler;

    @NonNull
    public final AppCompatButton signBt;

    /**
     * mainRecycler and otherRecycler are both RecyclerView and bind by position. Swapping them
     * compiles and points each field at the other list.
     */
    public ActivityTaskBinding(@NonNull NestedScrollView rootScroll, @NonNull AppCompatTextView countTv,
                               @NonNull AppCompatImageView iconImage, @NonNull RecyclerView mainRecycler,
                               @NonNull RecyclerView otherRecycler, @NonNull AppCompatButton signBt,
                               @NonNull AppCompatTextView signText, @NonNull LinearLayoutCompat panel) {
        this.rootScroll = rootScroll;
        this.countTv = countTv;
        this.mainRecycler = mainRecycler;
        this.otherRecycler = otherRecycler;
        this.signBt = signBt;
    }

    /** Inflates activity_task (the sign-in task page), added to parent when attach is set. */
    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attachToRoot false the call returns the layout's own root rather than parent, which
        // the cast below needs. Parent is still passed so layout params can be built from it.
        View root = inflater.inflate(com.tallalia.lego.R.layout.activity_task, parent, false);
        // The view is added by hand after inflating. When attach is true, parent must be non-null
        // or this call throws.
        if (attach) parent.addView(root);
        // The root is cast to NestedScrollView, so the layout's top element must be one or a
        // ClassCastException follows. findViewById results are not checked, so an id absent from
        // the layout leaves its field null.
        return new ActivityTaskBinding((NestedScrollView) root, root.findViewById(com.tallalia.lego.R.id.countTv),
                root.findViewById(com.tallalia.lego.R.id.iconImage), root.findViewById(com.tallalia.lego.R.id.mainRecycler),
                root.findViewById(com.tallalia.lego.R.id.otherRecycler), root.findViewById(com.tallalia.lego.R.id.signBt),
                root.findViewById(com.tallalia.lego.R.id.signText), root.findViewById(com.tallalia.lego.R.id.panel));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScroll;
    }
}
