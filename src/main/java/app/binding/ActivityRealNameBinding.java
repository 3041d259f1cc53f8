/*
 * Groups the inputs of a real-name form, so a screen can read the name and id number and react to
 * the confirm button through typed fields. The constructor copies its four arguments, and getRoot
 * returns the outer LinearLayoutCompat.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_real_name: a LinearLayoutCompat root, the confirm button, and the id number
 * and name inputs.
 */
public final class ActivityRealNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatButton confirmBt;

    /**
     * Read the id number from this field and the name from nameEt. Only the constructor's argument
     * order ties each field to its view.
     */
    @NonNull
    public final AppCompatEditText idEt;

    @NonNull
    public final AppCompatEditText nameEt;

    /**
     * The button comes before the inputs, and idEt precedes nameEt. Both inputs are
     * AppCompatEditText, so a swap compiles.
     */
    public ActivityRealNameBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatButton confirmBt,
                                   @NonNull AppCompatEditText idEt, @NonNull AppCompatEditText nameEt) {
        this.rootLayout = rootLayout;
        this.confirmBt = confirmBt;
        this.idEt = idEt;
        this.nameEt = nameEt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
