/*
 * Shows one mall order on a detail screen and runs the actions its status allows. onCreate builds
 * the lazy binding, sets up the title bar and the click listeners, then starts OrderDetailLoader
 * with this activity. The order-action listeners and the countdown read the public order field,
 * which stays null until it is assigned, and they skip their work while it is null. The two action
 * buttons branch on showStatus to open payment, cancel, logistics, contact, confirm-receipt or
 * delete flows. Their callbacks either reload through loadOrder or finish the screen, while a
 * main-thread Handler loop redraws the payment countdown each second.
 */
package com.tallalia.lego.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MallOrder;

import app.api.AppExtensionsKt;
import app.article.CancelOrderJob;
import app.article.DeleteOrderJob;
import app.article.ImmersionBarWrapper;
import app.article.TakeOrderCoroutine;
import app.base.BaseActivity;
import app.common.core.binding.MallOrderDetailBinding;
import app.imagepick.ContactServiceDialog;
import app.imagepick.PayDialog;
import app.mine.order.ui.OrderDetailLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class MallOrderDetailActivity extends BaseActivity implements Handler.Callback {
    /**
     * Created in onCreate on the main looper with this activity as its callback. It is null before
     * that, which is why onDestroy and handleMessage test it before use.
     */
    public Handler handler;
    /**
     * Built on the first getValue by ViewBindingFactory. onCreate forces it before setContentView,
     * and every later call returns that same binding, so the listeners and the countdown work on
     * the views that are on screen.
     */
    public final Lazy<MallOrderDetailBinding> viewBinding;
    /**
     * Read from the launching Intent's "id" extra on first use and then cached. Payment and
     * logistics use this id, while cancel, confirm and delete use the order's own getId().
     */
    public final Lazy<String> orderId;

    /**
     * Both fields are Lazy, so constructing the activity inflates nothing and reads no intent. The
     * work happens on the first getValue, once the activity has a context and an intent.
     */
    public MallOrderDetailActivity() {
        this.viewBinding = kotlin.LazyKt.lazy(new ViewBindingFactory());
        this.orderId = kotlin.LazyKt.lazy(new OrderIdProvider());
    }

    public final MallOrderDetailBinding getViewBinding() {
        return this.viewBinding.getValue();
    }

    /** The binding under the name the loader uses. */
    public final MallOrderDetailBinding getVb() {
        return getViewBinding();
    }

    /**
     * Null until it is assigned with loaded data. Every action listener tests it first and does
     * nothing while it is null. The countdown skips its redraw while it is null but still
     * re-posts.
     */
    public MallOrder order;
    /**
     * Holds five drawables, and the last two entries are the same, so the fourth and fifth
     * positions show the same icon. topBgTags follows the same layout.
     */
    public final Integer[] statusIcons = new Integer[]{
            R.mipmap.ic_order_status1,
            R.mipmap.ic_order_status2,
            R.mipmap.ic_order_status3,
            R.mipmap.ic_order_status4, R.mipmap.ic_order_status4,
    };
    public final Integer[] topBgTags = new Integer[]{
            R.mipmap.ic_order_top_bg_tag,
            R.mipmap.ic_order_top_bg_tag2,
            R.mipmap.ic_order_top_bg_tag3,
            R.mipmap.ic_order_top_bg_tag4, R.mipmap.ic_order_top_bg_tag4
    };


    /**
     * Looks up the required views one by one in a fixed order, and id always holds the resource id
     * just tried. The exception therefore names the first view the layout lacks: a layout without
     * tvTips fails naming tvTips even if later views are also missing.
     */
    private final class ViewBindingFactory extends Lambda<MallOrderDetailBinding> implements Function0<MallOrderDetailBinding> {
        ViewBindingFactory() {
            super(0);
        }

        @Override
        public MallOrderDetailBinding invoke() {
            // Inflated with no parent, so the root gets no layout params here; setContentView
            // supplies them later. The root must be a LinearLayout because of the cast in the
            // binding constructor call.
            final View view = MallOrderDetailActivity.this.getLayoutInflater()
                    .inflate(R.layout.activity_mall_order_detail, null, false);
            int id = R.id.flActions;
            final LinearLayout flActions = (LinearLayout) view.findViewById(R.id.flActions);
            if (flActions != null) {
                id = R.id.ivBigStatus;
                final ImageView ivBigStatus = (ImageView) view.findViewById(R.id.ivBigStatus);
                if (ivBigStatus != null) {
                    id = R.id.llGoodsInfo;
                    final LinearLayout llGoodsInfo = (LinearLayout) view.findViewById(R.id.llGoodsInfo);
                    if (llGoodsInfo != null) {
                        id = R.id.llInfos;
                        final LinearLayout llInfos = (LinearLayout) view.findViewById(R.id.llInfos);
                        if (llInfos != null) {
                            id = R.id.rl_title;
                            final RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
                            if (rlTitle != null) {
                                id = R.id.tvAction1;
                                final TextView tvAction1 = (TextView) view.findViewById(R.id.tvAction1);
                                if (tvAction1 != null) {
                                    id = R.id.tvAction2;
                                    final TextView tvAction2 = (TextView) view.findViewById(R.id.tvAction2);
                                    if (tvAction2 != null) {
                                        id = R.id.tvLeft;
                                        final ImageView tvLeft = (ImageView) view.findViewById(R.id.tvLeft);
                                        if (tvLeft != null) {
                                            id = R.id.tvStatus;
                                            final TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                                            if (tvStatus != null) {
                                                id = R.id.tvTips;
                                                final TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
                                                if (tvTips != null) {
                                                    id = R.id.tvTopAction;
                                                    final TextView tvTopAction = (TextView) view.findViewById(R.id.tvTopAction);
                                                    if (tvTopAction != null) {
                                                        id = R.id.tvUserAddress;
                                                        final TextView tvUserAddress = (TextView) view.findViewById(R.id.tvUserAddress);
                                                        if (tvUserAddress != null) {
                                                            id = R.id.tvUserName;
                                                            final TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
                                                            if (tvUserName != null) {
                                                                // The inflated root itself becomes the binding's
                                                                // root view, which onCreate passes to
                                                                // setContentView.
                                                                return new MallOrderDetailBinding((LinearLayout) view, flActions, ivBigStatus,
                                                                        llGoodsInfo, llInfos, rlTitle, tvAction1, tvAction2,
                                                                        tvLeft, tvStatus, tvTips, tvTopAction, tvUserAddress, tvUserName);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a findViewById returned null, so the binding is never built with
            // some views missing.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
    }

    public final class OrderIdProvider extends Lambda<String> implements Function0<String> {
        OrderIdProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // A missing extra becomes an empty string, so callers always get a non-null id, though
            // it may be empty. Because the Lazy caches the first result, a later setIntent does
            // not change it.
            String orderId = MallOrderDetailActivity.this.getIntent().getStringExtra("id");
            if (orderId == null) {
                orderId = "";
            }
            return orderId;
        }
    }

    /**
     * Static accessor used by the logistics branch. It goes through the same Lazy, so it returns
     * the cached intent id.
     */
    public static final String getOrderId(MallOrderDetailActivity act) {
        return act.orderId.getValue();
    }

    /**
     * Appends one label/value row to viewGroup. Inflating with the parent but attachToRoot false
     * gives the row the parent's layout params without adding it, and addView then attaches it
     * once. The row's root must be a LinearLayout, and a missing tvLeftText or tvRightText throws
     * with that view's resource name.
     */
    public final void addInfoRow(final ViewGroup viewGroup, final CharSequence leftText, final CharSequence rightText) {
        final View infoRow = getLayoutInflater().inflate(R.layout.item_list_order_base_info, viewGroup, false);
        int id = R.id.tvLeftText;
        final TextView textView = (TextView) infoRow
                .findViewById(id);
        if (textView != null) {
            id = R.id.tvRightText;
            final TextView textView2 = (TextView) infoRow
                    .findViewById(id);
            if (textView2 != null) {
                final LinearLayout linearLayout = (LinearLayout) infoRow;
                Intrinsics
                        .checkNotNullExpressionValue(textView, "itemVb.tvLeftText");
                textView.setText(leftText);
                Intrinsics
                        .checkNotNullExpressionValue(textView2, "itemVb.tvRightText");
                textView2.setText(rightText);
                viewGroup.addView(linearLayout);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: " + infoRow.getResources().getResourceName(id));
    }

    /**
     * Starts a new OrderDetailLoader under the activity lifecycle. The payment and confirm-receipt
     * callbacks call it to refresh the screen after a successful action.
     */
    public static final void loadOrder(final MallOrderDetailActivity mallOrderDetailAct) {
        AppExtensionsKt.runInLifecycle(mallOrderDetailAct, new OrderDetailLoader(mallOrderDetailAct));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MallOrderDetailBinding vb = this.getViewBinding();
        Intrinsics.checkNotNullExpressionValue(vb, "vb");

        // The binding is forced here, so a missing view fails before anything is shown.
        this.setContentView(vb.getRoot());

        // setup runs first, then the title bar is handed to the wrapper, and only then is init
        // called, so init runs with the status-bar view already set.
        final ImmersionBarWrapper immersionBar = this.getImmersionBar();
        immersionBar.setup();
        final RelativeLayout statusBarView = this.getViewBinding().rlTitle;
        Intrinsics.checkNotNullExpressionValue(statusBarView, "vb.rlTitle");
        immersionBar.setStatusBarView(statusBarView);
        immersionBar.immerBar.init();
        // Bound to the main looper with this activity as Callback, so handleMessage runs on the UI
        // thread and may touch views directly.
        handler = new Handler(
                this.getMainLooper(), this
        );
        // The back arrow closes the screen whether or not an order has loaded.
        this.getViewBinding().tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                MallOrderDetailActivity.this.finish();
            }
        });
        // Opens payment for the whole order. The dialog gets the intent id under "id" and the pay
        // price under "money". After payment, PaySuccessBlock reloads the order so the status,
        // buttons and countdown refresh.
        this.getViewBinding().tvTopAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                if (MallOrderDetailActivity.this.order != null) {
                    final MallOrder mallOrder;
                    Double payPrice;
                    // The order is read again into a local, so if it is null at this point the
                    // price becomes null instead of throwing.
                    if ((mallOrder = MallOrderDetailActivity.this
                            .order) != null) {
                        payPrice = mallOrder
                                .getPayPrice();
                    } else {
                        payPrice = null;
                    }
                    final FragmentManager supportFragmentManager = MallOrderDetailActivity.this
                            .getSupportFragmentManager();
                    Intrinsics
                            .checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    // Uses the intent id rather than order.getId(), so both payment paths send the
                    // id the screen was opened with.
                    final String mallOrderId = MallOrderDetailActivity.this
                            .orderId.getValue();

                    final class PaySuccessBlock extends Lambda<Unit> implements Function0<Unit> {
                        PaySuccessBlock() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            MallOrderDetailActivity.loadOrder(MallOrderDetailActivity.this);
                            return Unit.INSTANCE;
                        }
                    }

                    // PaySuccessBlock only calls loadOrder, which is the same follow-up that
                    // OrderActionBlock type 0 performs.
                    final PaySuccessBlock paySuccess = new PaySuccessBlock();
                    Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(mallOrderId, "oid");
                    Intrinsics.checkNotNullParameter(paySuccess, "paySuccess");
                    // For example, a payPrice of 12.5 sends money 12.5, and a null payPrice sends
                    // 0.0.
                    final double money = (payPrice != null) ? payPrice.doubleValue() : 0.0;
                    Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(mallOrderId, "oid");
                    Intrinsics.checkNotNullParameter(paySuccess, "paySuccess");
                    final PayDialog payDialog = new PayDialog();
                    payDialog.setArguments(BundleKt.bundleOf(new Pair[]{
                            new Pair<>("id", mallOrderId),
                            new Pair<>("money", money),
                    }));
                    payDialog.onPaySuccess = paySuccess;
                    // Shown under the tag cpd; the payment branch of the right-hand button uses
                    // the same tag.
                    payDialog.show(supportFragmentManager, "cpd");
                }
            }
        });
        // Left action button, chosen by showStatus: -1 cancels the order, 1 opens logistics, and
        // any other value, null included, opens the customer-contact dialog. The order's own id,
        // with null mapped to empty, is used only by the cancel branch.
        this.getViewBinding().tvAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                if (MallOrderDetailActivity.this.order != null) {
                    String id;
                    final MallOrder mallOrder;
                    if ((mallOrder = MallOrderDetailActivity.this
                            .order) != null) {
                        id = mallOrder
                                .getId();
                    } else {
                        id = null;
                    }
                    if (id == null) {
                        id = "";
                    }
                    final MallOrder statusOrder;
                    Integer showStatus;
                    if ((statusOrder = MallOrderDetailActivity.this
                            .order) != null) {
                        showStatus = statusOrder.getShowStatus();
                    } else {
                        showStatus = null;
                    }
                    // The null test comes first because showStatus is a boxed Integer: comparing
                    // it with -1 or 1 unboxes it, and null falls through to the contact dialog.
                    if (showStatus == null || showStatus != -1) {
                        if (showStatus == null || showStatus != 1) {
                            final FragmentManager supportFragmentManager = MallOrderDetailActivity.this
                                    .getSupportFragmentManager();
                            Intrinsics
                                    .checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                            final MallOrder contactOrder;
                            String customerWechat;
                            if ((contactOrder = MallOrderDetailActivity.this
                                    .order) != null) {
                                customerWechat = contactOrder
                                        .getCustomerWechat();
                            } else {
                                customerWechat = null;
                            }
                            // The contact text is the order's customerWechat, or empty when it is
                            // absent, passed under the key content.
                            final String info = customerWechat != null ? customerWechat : "";
                            Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                            Intrinsics.checkNotNullParameter(info, "info");
                            Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                            Intrinsics.checkNotNullParameter(info, "content");
                            final ContactServiceDialog contactServiceDialog = new ContactServiceDialog();
                            contactServiceDialog.setArguments(BundleKt.bundleOf(new Pair[]{
                                    new Pair<>("content", info)
                            }));
                            contactServiceDialog.show(supportFragmentManager, "csd");
                        } else {
                            // Builds the LogisticsActivity intent from name/value pairs. The only
                            // pair holds the intent order id as a String, so it lands in the
                            // String branch under the key orderId.
                            final MallOrderDetailActivity activity = MallOrderDetailActivity.this;
                            final Pair[] pairs = new Pair[1];
                            pairs[0] = new Pair<>("orderId", MallOrderDetailActivity.getOrderId(activity));
                            final List<Pair> list = new ArrayList<>();
                            CollectionsKt.addAll(list, pairs);
                            final Intent intent = new Intent(activity, LogisticsActivity.class);
                            // Each value is matched by runtime type in this order. String is
                            // tested before CharSequence, so strings are stored as String extras,
                            // and a value of none of the listed types adds no extra.
                            for (Pair pair : list) {
                                final String name = (String) pair.getFirst();
                                final Object value = pair.getSecond();
                                if (value instanceof Integer) {
                                    intent.putExtra(name, ((Number) value).intValue());
                                } else if (value instanceof Byte) {
                                    intent.putExtra(name, ((Number) value).byteValue());
                                } else if (value instanceof Character) {
                                    intent.putExtra(name, ((Character) value).charValue());
                                } else if (value instanceof Short) {
                                    intent.putExtra(name, ((Number) value).shortValue());
                                } else if (value instanceof Boolean) {
                                    intent.putExtra(name, ((Boolean) value).booleanValue());
                                } else if (value instanceof Long) {
                                    intent.putExtra(name, ((Number) value).longValue());
                                } else if (value instanceof Float) {
                                    intent.putExtra(name, ((Number) value).floatValue());
                                } else if (value instanceof Double) {
                                    intent.putExtra(name, ((Number) value).doubleValue());
                                } else if (value instanceof String) {
                                    intent.putExtra(name, (String) value);
                                } else if (value instanceof CharSequence) {
                                    intent.putExtra(name, (CharSequence) value);
                                } else if (value instanceof Parcelable) {
                                    intent.putExtra(name, (Parcelable) value);
                                } else if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                                    intent.putExtra(name, (Serializable) value);
                                } else if (value instanceof boolean[]) {
                                    intent.putExtra(name, (boolean[]) value);
                                } else if (value instanceof byte[]) {
                                    intent.putExtra(name, (byte[]) value);
                                } else if (value instanceof short[]) {
                                    intent.putExtra(name, (short[]) value);
                                } else if (value instanceof char[]) {
                                    intent.putExtra(name, (char[]) value);
                                } else if (value instanceof int[]) {
                                    intent.putExtra(name, (int[]) value);
                                } else if (value instanceof long[]) {
                                    intent.putExtra(name, (long[]) value);
                                } else if (value instanceof float[]) {
                                    intent.putExtra(name, (float[]) value);
                                } else if (value instanceof double[]) {
                                    intent.putExtra(name, (double[]) value);
                                } else if (value instanceof Bundle) {
                                    intent.putExtra(name, (Bundle) value);
                                } else if (value instanceof Intent) {
                                    intent.putExtra(name, (Parcelable) value);
                                }
                            }
                            activity.startActivity(intent);
                        }

                    } else {
                        // Cancel branch: CancelOrderJob runs under the lifecycle with the fragment
                        // manager, this activity, a null third argument, the order id and
                        // CancelOrderBlock.
                        MallOrderDetailActivity activity = MallOrderDetailActivity.this;
                        final CancelOrderBlock block = new CancelOrderBlock();
                        Intrinsics.checkNotNullParameter(activity, "act");
                        Intrinsics.checkNotNullParameter(id, "id");
                        Intrinsics.checkNotNullParameter(block, "block");
                        // constant mask: the activity is never cleared here
                        if ((4 & 2) != 0) {
                            activity = null;
                        }
                        LifecycleCoroutineScope lifecycleScope;
                        if (activity != null) {
                            lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
                        } else {
                            lifecycleScope = null;
                        }
                        FragmentManager supportFragmentManager;
                        if (activity == null || (supportFragmentManager = activity.getSupportFragmentManager()) == null) {
                            supportFragmentManager = null;
                        }
                        if (lifecycleScope != null) {
                            AppExtensionsKt.runInLifecycle(activity,
                                    new CancelOrderJob(supportFragmentManager, activity, null, id, block));
                        }
                    }
                }
            }

            // Follow-up for cancellation: it shows a toast and closes the screen instead of
            // reloading the order.
            final class CancelOrderBlock extends Lambda<Unit> implements Function0<Unit> {
                CancelOrderBlock() {
                    super(0);
                }

                @Override
                public final Unit invoke() {
                    AppExtensionsKt.showToast(MallOrderDetailActivity.this, "订单已取消");
                    MallOrderDetailActivity.this.finish();
                    return Unit.INSTANCE;
                }
            }
        });
        // Right action button, chosen by showStatus: -1 opens payment the same way the top action
        // does, 1 confirms receipt through TakeOrderCoroutine, 3 deletes through DeleteOrderJob,
        // and any other value, null included, does nothing.
        this.getViewBinding().tvAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                final MallOrder mallOrder = MallOrderDetailActivity.this
                        .order;
                if (mallOrder != null) {
                    Double payPrice = null;
                    final String rawId = mallOrder
                            .getId();
                    // A null id becomes empty, so the non-null checks on the job arguments pass.
                    final String id = rawId == null ? "" : rawId;
                    final MallOrder statusOrder = MallOrderDetailActivity.this
                            .order;
                    final Integer showStatus;
                    if (statusOrder != null) {
                        showStatus = statusOrder.getShowStatus();
                    } else {
                        showStatus = null;
                    }
                    if (showStatus == null || showStatus != -1) {
                        if (showStatus == null || showStatus != 1) {
                            // Status 3 reaches this test only after failing both the -1 and 1
                            // tests, and null is excluded before unboxing.
                            if (showStatus != null && showStatus == 3) {
                                final MallOrderDetailActivity activity = MallOrderDetailActivity.this;
                                // Type 2 shows a toast and finishes the screen when the delete job
                                // invokes it.
                                final OrderActionBlock block = new OrderActionBlock(2, activity);
                                Intrinsics.checkNotNullParameter(activity, "act");
                                Intrinsics.checkNotNullParameter(id, "id");
                                Intrinsics.checkNotNullParameter(block, "block");
                                // The job runs through runInLifecycle with the fragment manager,
                                // this activity, a null third argument, the id and the block.
                                final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
                                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                if (lifecycleScope != null) {
                                    AppExtensionsKt.runInLifecycle(activity,
                                            new DeleteOrderJob(supportFragmentManager, activity, null, id, block));
                                }
                            }
                        } else {
                            final MallOrderDetailActivity activity = MallOrderDetailActivity.this;
                            // Type 1 shows a toast and then reloads the order, so the new status
                            // and buttons appear.
                            final OrderActionBlock block = new OrderActionBlock(1, activity);
                            Intrinsics.checkNotNullParameter(activity, "act");
                            Intrinsics.checkNotNullParameter(id, "id");
                            Intrinsics.checkNotNullParameter(block, "block");
                            final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
                            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            if (lifecycleScope != null) {
                                AppExtensionsKt.runInLifecycle(activity,
                                        new TakeOrderCoroutine(supportFragmentManager, activity, null, id, block));
                            }
                        }
                    } else {
                        // Payment branch: it uses the same dialog, tag and arguments as the top
                        // action. payPrice stays null, and so is sent as 0.0, if the order is
                        // unset.
                        final MallOrder payOrder = MallOrderDetailActivity.this
                                .order;
                        if (payOrder != null) {
                            payPrice = payOrder
                                    .getPayPrice();
                        }

                        final FragmentManager supportFragmentManager = MallOrderDetailActivity.this
                                .getSupportFragmentManager();
                        Intrinsics
                                .checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        final String mallOrderId = MallOrderDetailActivity.this
                                .orderId.getValue();
                        // Type 0 only reloads, which matches what PaySuccessBlock does for the top
                        // action.
                        final OrderActionBlock paySuccess = new OrderActionBlock(0, MallOrderDetailActivity.this);
                        Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                        Intrinsics.checkNotNullParameter(mallOrderId, "oid");
                        Intrinsics.checkNotNullParameter(paySuccess, "paySuccess");
                        final double money = (payPrice != null) ? payPrice.doubleValue() : 0.0;
                        Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                        Intrinsics.checkNotNullParameter(mallOrderId, "oid");
                        Intrinsics.checkNotNullParameter(paySuccess, "paySuccess");
                        final PayDialog payDialog = new PayDialog();
                        payDialog.setArguments(BundleKt.bundleOf(new Pair[]{
                                new Pair<>("id", mallOrderId),
                                new Pair<>("money", money),
                        }));
                        payDialog.onPaySuccess = paySuccess;
                        payDialog.show(supportFragmentManager, "cpd");
                    }
                }
            }
        });
        // The loading indicator is shown before the load starts, and the loader starts only after
        // every listener is attached.
        this.showLoading();
        AppExtensionsKt.runInLifecycle(this, new OrderDetailLoader(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen, so no tick holds or updates it once it is gone.
        if (this.handler != null) {
            // Only what == 0 messages are removed, and those are the only messages the countdown
            // posts.
            this.handler.removeMessages(0);
        }
    }

    /**
     * Only what == 0 drives the countdown: each such message re-posts itself one second later, and
     * any other value is consumed without re-posting. The loop stops only when the deadline has
     * passed and the screen is finished, or when the screen is destroyed.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what != 0) {
            return true;
        }
        final MallOrder order = this.order;
        if (order != null) {
            // A missing or unparseable end time falls back to the current instant. That leaves
            // zero or fewer seconds, so the screen finishes on the first tick that finds an order.
            final String payEndTime = order
                    .getPayEndTime();
            Intrinsics.checkNotNullParameter("yyyy-MM-dd HH:mm:ss", "fmt");
            DateTime parseDateTime;
            if (payEndTime == null) {
                parseDateTime = DateTime.now();
            } else {
                try {
                    // The end time must match yyyy-MM-dd HH:mm:ss. A parse exception is caught and
                    // uses the fallback instead of ending the loop.
                    parseDateTime = DateTime.parse(payEndTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    Intrinsics
                            .checkNotNullExpressionValue(parseDateTime, "DateTime.parse(this,format)");
                } catch (Exception e) {
                    parseDateTime = DateTime.now();
                }
            }
            final DateTime dateTime = parseDateTime;
            // The deadline as a millisecond instant. Subtracting the wall clock gives the time
            // left, so a device clock set ahead shortens the countdown.
            long seconds = dateTime.getMillis();
            final long currentTimeMillis = System.currentTimeMillis();
            // Remaining whole seconds, truncated toward zero: 5430.9 s left gives 5430.
            seconds = (seconds - currentTimeMillis) / 1000;
            // Zero or less means the payment deadline has passed. Finishing returns without
            // re-posting, which stops the loop.
            if (seconds <= 0) {
                this.finish();
                return true;
            }

            final TextView tvTips = this.getViewBinding().tvTips;
            Intrinsics.checkNotNullExpressionValue(tvTips, "vb.tvTips");
            // The price comes from formatDecimal on the pay price, with null passed when there is
            // no order. The format string then takes hours and minutes as two-digit fields.
            final StringBuilder tipsPrefix = new StringBuilder().append("需付款：¥");
            final MallOrder priceOrder = this.order;
            final String format = tipsPrefix.append(AppExtensionsKt.formatDecimal(
                    (priceOrder != null) ? priceOrder.getPayPrice() : null)).append(" 剩余：%02d小时%02d分钟").toString();
            // Worked example: 5430 seconds gives 90 minutes, shown as 01 hours and 30 minutes.
            // With 59 seconds left the text reads 00 and 00 until the seconds reach zero and the
            // screen finishes.
            final long minutes = seconds / 60;
            // Leftover seconds are dropped, so the text changes only once a minute even though it
            // is redrawn every second. Hours are not capped, so 100 hours shows as 100.
            final String text = String.format(format, Arrays.copyOf(new Object[]{minutes / 60, minutes % 60}, 2));
            Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(this, *args)");
            tvTips.setText(text);
        }
        // The re-post also happens when no order is loaded yet, so the loop keeps polling once per
        // second until an order arrives and its deadline passes or the screen is destroyed.
        final Handler handler = this.handler;
        if (handler != null) {
            // Each tick schedules exactly one successor one second later, so only one tick is
            // pending at a time unless another what == 0 message is sent.
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }
}
