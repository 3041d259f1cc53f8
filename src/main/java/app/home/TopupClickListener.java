/*
 * Handles a tap on a top-up option. If the option is clickable, it marks only the tapped position
 * as selected in the host's list and stores the option's id and sell price on the host as the
 * chosen denomination and amount. It then rebinds every row.
 */
package app.home;

import android.view.View;

import com.tallalia.lego.model.TopupModel;

public final class TopupClickListener implements View.OnClickListener {
    public final TopupAdapter adapter;
    public final TopupModel topupModel;
    public final int position;

    public TopupClickListener(TopupAdapter topupAdapter, TopupModel topupModel, int position) {
        this.adapter = topupAdapter;
        this.topupModel = topupModel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.topupModel.isClickable()) {
            int size = this.adapter.host.getTopupModels().size();
            // Every model is rewritten, so the previous selection is cleared in the same pass.
            for (int i = 0; i < size; i++) {
                this.adapter.host.getTopupModels().get(i).setSelect(i == this.position);
            }
            this.adapter.host.setDenominationId(this.topupModel.getId());
            this.adapter.host.setAmount(this.topupModel.getSellPrice());
            this.adapter.notifyDataSetChanged();
        }
    }
}
