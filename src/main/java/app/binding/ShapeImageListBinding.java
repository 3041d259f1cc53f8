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
 * Binding with a LinearLayout root, a ShapeableImageView avatar, a RecyclerView and a
 * RelativeLayout header with icon, title and subtitle.
 */
public final class ShapeImageListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final RelativeLayout headerPanel;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Arguments are stored in the order given. iconImage comes before the two TextViews here,
     * whereas RefreshListTabsBinding puts titleText before iconImage.
     */
    public ShapeImageListBinding(@NonNull LinearLayout rootLayout, @NonNull ShapeableImageView avatarImage,
                                 @NonNull RecyclerView recyclerList, @NonNull RelativeLayout headerPanel,
                                 @NonNull ImageView iconImage, @NonNull TextView titleText,
                                 @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.recyclerList = recyclerList;
        this.headerPanel = headerPanel;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
