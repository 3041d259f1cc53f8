/*
 * Groups the screen and the fans list that the fans row adapters share; both references are final,
 * but the list's contents can still change.
 */
package app.mine.task;

import androidx.appcompat.app.AppCompatActivity;

import com.tallalia.lego.model.MyFansModel;

import java.util.List;

/**
 * The fans adapters' host: the screen that shows the rows and the list they read.
 */
public final class FansAdapterHost {
    public final AppCompatActivity activity;
    public final List<MyFansModel> fans;

    public FansAdapterHost(AppCompatActivity activity, List<MyFansModel> fans) {
        this.activity = activity;
        this.fans = fans;
    }
}
