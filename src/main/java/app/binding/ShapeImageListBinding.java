package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding with a LinearLayout root, a ShapeableImageView logo, a RecyclerView and a
 * RelativeLayout title panel with the back icon, the express name and the number.
 */
public final class ShapeImageListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ShapeableImageView ivLogo;

    @NonNull
    public final RecyclerView mRvList;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final ImageView tvLeft;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    /**
     * Arguments are stored in the order given. tvLeft comes before the two TextViews here,
     * whereas ActivityAddressListBinding puts tvAction before tvLeft.
     */
    public ShapeImageListBinding(@NonNull LinearLayout rootLayout, @NonNull ShapeableImageView ivLogo,
                                 @NonNull RecyclerView mRvList, @NonNull RelativeLayout rlTitle,
                                 @NonNull ImageView tvLeft, @NonNull TextView tvName,
                                 @NonNull TextView tvNumber) {
        this.rootLayout = rootLayout;
        this.ivLogo = ivLogo;
        this.mRvList = mRvList;
        this.rlTitle = rlTitle;
        this.tvLeft = tvLeft;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
