package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayoutCompat root and three AppCompatTextView fields, first through third
 * in constructor order.
 */
public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * The texts bind by position only, so reordering the parameters changes which view each field
     * holds.
     */
    public ThreeTextBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView firstText,
                            @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText,
                            @NonNull AppCompatTextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
