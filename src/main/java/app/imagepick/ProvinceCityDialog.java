/*
 * Bottom-anchored, full-screen dialog with three non-cyclic wheels for picking a province, a city
 * in it and a district in that city, returning the picks to a suspended caller. onViewCreated
 * launches a coroutine on the IO dispatcher that parses city.json from the app assets with Gson
 * into cities. It then hands a UI step to runInViewLifecycle that builds the wheel adapters, links
 * the wheels so a change above refreshes the lists below, and applies preset positions.
 * Companion.showSuspend$default creates the continuation, stores it with the presets and shows the
 * dialog; confirm resumes it with the current positions, while cancel, back or an outside touch
 * cancel it through dismiss().
 */
package app.imagepick;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import app.base.BaseDialogFragment;
import app.api.AppExtensionsKt;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tallalia.lego.R;
import com.tallalia.lego.api.ZMResponse;
import com.tallalia.lego.model.CityModel;
import com.google.gson.Gson;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProvinceCityDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    public AppCompatTextView cancelButton;
    public AppCompatTextView confirmButton;
    public WheelView provinceWheel;
    public WheelView cityWheel;
    public WheelView districtWheel;
    /**
     * Preset wheel positions copied in by showSuspend$default; -1 means no preset.
     */
    public int provinceIndex;
    public int cityIndex;
    public int districtIndex;
    /**
     * Province models parsed from city.json, each holding its cities as children and each city
     * holding its districts. Filled by the load coroutine and read by the wheel callbacks and the
     * confirm result.
     */
    public final ArrayList<CityModel> cities;
    /**
     * Set before show and cleared by dismiss(); only confirm resumes it with a result.
     */
    public CancellableContinuation<? super ProvinceCityResult> continuation;
    /**
     * Province-name adapter, kept so its item count can bound the preset check.
     */
    public ListDataProvider<String> provinceAdapter;

    /**
     * Stretches the window over the screen, pins the content to the bottom and lets an outside
     * touch cancel, which onCancel turns into dismiss().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.cancelButton = view.findViewById(R.id.cancel_bt);
        this.confirmButton = view.findViewById(R.id.sure_bt);
        this.provinceWheel = view.findViewById(R.id.opt_1);
        this.cityWheel = view.findViewById(R.id.opt_2);
        this.districtWheel = view.findViewById(R.id.opt_3);
        // Non-cyclic, so each wheel stops at its first and last item instead of wrapping around.
        WheelView wheel = this.provinceWheel;
        if (wheel != null) {
            wheel.setCyclic(false);
        }

        wheel = this.cityWheel;
        if (wheel != null) {
            wheel.setCyclic(false);
        }

        wheel = this.districtWheel;
        if (wheel != null) {
            wheel.setCyclic(false);
        }

        AppCompatTextView button = this.cancelButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = this.confirmButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        // Reads the bundled city list off the main thread, then fills the wheels in the view lifecycle
        final class LoadCities extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public CoroutineScope scope;

            LoadCities(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                LoadCities task = new LoadCities(completion);
                task.scope = scope;
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                LoadCities task = new LoadCities(completion);
                task.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    // Rethrows if the coroutine was resumed with a failure, before any work
                    // starts.
                    ResultKt.throwOnFailure(result);
                    Gson gson = new Gson();
                    Context context = ProvinceCityDialog.this.getContext();
                    Resources resources;
                    AssetManager assets;
                    InputStream stream;
                    // The assets can only be reached through a live Context. city.json is read as
                    // a response whose data is the province list.
                    if (context != null && (resources = context.getResources()) != null
                            && (assets = resources.getAssets()) != null) {
                        stream = assets.open("city.json");
                    } else {
                        stream = null;
                    }
                    // The type token keeps the generic list type, so Gson builds CityModel objects
                    // rather than plain maps.
                    ZMResponse response = (ZMResponse) gson.fromJson(new InputStreamReader(stream), new CityListTypeToken().getType());
                    stream.close();
                    Object data = response.getData();
                    // Appends to the shared list that getCityNames, getDistrictNames and the
                    // confirm result read.
                    ProvinceCityDialog.this.cities.addAll((Collection) data);

                    // Second step, handed to runInViewLifecycle, that turns cities into wheel
                    // contents on the view side.
                    final class ShowCities extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
                        ShowCities(Continuation completion) {
                            super(1, completion);
                        }

                        @Override
                        public final Object invoke(Continuation<? super Unit> completion) {
                            ShowCities task = new ShowCities(completion);
                            Unit unit = Unit.INSTANCE;
                            task.invokeSuspend(unit);
                            return unit;
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            ResultKt.throwOnFailure(result);
                            ProvinceCityDialog dialog = ProvinceCityDialog.this;
                            Iterable<CityModel> cityModels = dialog.cities;
                            // Province names are added in list order, so wheel position n is
                            // cities index n; a null name shows as an empty entry.
                            ArrayList<String> provinceNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cityModels, 10));
                            for (CityModel model : cityModels) {
                                String name = model.getName();
                                if (name == null) {
                                    name = "";
                                }

                                provinceNames.add(name);
                            }

                            dialog.provinceAdapter = new ListDataProvider<>(provinceNames);
                            WheelView wheel = dialog.provinceWheel;
                            if (wheel != null) {
                                // Changing province rebuilds the city list, moves the city wheel
                                // to the first city and resets the districts to that city's.
                                wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // Example: selecting position 3 shows the child names of
                                        // cities.get(3) and the districts of its first city. An
                                        // out-of-range position gives empty lists.
                                        ProvinceCityDialog.this.cityWheel.setAdapter(new ListDataProvider<>(new ArrayList<>(ProvinceCityDialog.this.getCityNames(position))));
                                        ProvinceCityDialog.this.cityWheel.setCurrentItem(0);
                                        WheelView districtWheel = ProvinceCityDialog.this.districtWheel;
                                        if (districtWheel != null) {
                                            districtWheel.setAdapter(new ListDataProvider<>(new ArrayList<>(ProvinceCityDialog.this.getDistrictNames(position, 0))));
                                        }

                                    }
                                });
                            }

                            wheel = dialog.cityWheel;
                            if (wheel != null) {
                                wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        WheelView districtWheel = ProvinceCityDialog.this.districtWheel;
                                        if (districtWheel != null) {
                                            // Districts follow the province wheel's current
                                            // position and the newly chosen city; for example,
                                            // province 2 and city 4 give getDistrictNames(2, 4).
                                            districtWheel.setAdapter(new ListDataProvider<>(new ArrayList<>(ProvinceCityDialog.this.getDistrictNames(ProvinceCityDialog.this.provinceWheel.getCurrentItem(), position))));
                                        }

                                    }
                                });
                            }

                            ListDataProvider<String> adapter = dialog.provinceAdapter;
                            // A missing adapter counts as zero provinces, so the preset block is
                            // skipped.
                            int size = adapter != null ? adapter.getItemsCount() : 0;
                            int index = dialog.provinceIndex;
                            // Preset positions are applied only when provinceIndex is a
                            // province position. The constructor's -1 defaults skip this block.
                            if (index >= 0 && size > index) {
                                // Example: with provinceIndex 2, cityIndex 1, districtIndex 0 and
                                // five provinces, 2 is in range, so the three wheels are set to 2,
                                // 1 and 0.
                                wheel = dialog.provinceWheel;
                                if (wheel != null) {
                                    wheel.setCurrentItem(index);
                                }

                                wheel = dialog.cityWheel;
                                if (wheel != null) {
                                    wheel.setCurrentItem(dialog.cityIndex);
                                }

                                wheel = dialog.districtWheel;
                                if (wheel != null) {
                                    wheel.setCurrentItem(dialog.districtIndex);
                                }
                            }

                            // Adapters are set after the positions. The city and district lists
                            // below are built from whatever positions the wheels report after
                            // this.
                            wheel = dialog.provinceWheel;
                            if (wheel != null) {
                                wheel.setAdapter(dialog.provinceAdapter);
                            }

                            wheel = dialog.cityWheel;
                            if (wheel != null) {
                                WheelView provinceWheel = dialog.provinceWheel;
                                // A missing province wheel passes -1, which getCityNames answers
                                // with an empty list.
                                List<String> cityNames = dialog.getCityNames(provinceWheel != null ? provinceWheel.getCurrentItem() : -1);
                                wheel.setAdapter(new ListDataProvider<>(new ArrayList<>(cityNames)));
                            }

                            wheel = dialog.districtWheel;
                            if (wheel != null) {
                                WheelView provinceWheel = dialog.provinceWheel;
                                WheelView cityWheel = dialog.cityWheel;
                                // -1 for a missing wheel makes getDistrictNames return an empty
                                // list.
                                List<String> districtNames = dialog.getDistrictNames(provinceWheel != null ? provinceWheel.getCurrentItem() : -1, cityWheel != null ? cityWheel.getCurrentItem() : -1);
                                wheel.setAdapter(new ListDataProvider<>(new ArrayList<>(districtNames)));
                            }

                            // Asks each wheel to measure again now that its item lists are in
                            // place.
                            View wheelView = dialog.provinceWheel;
                            if (wheelView != null) {
                                wheelView.requestLayout();
                            }

                            wheelView = dialog.cityWheel;
                            if (wheelView != null) {
                                wheelView.requestLayout();
                            }

                            wheelView = dialog.districtWheel;
                            if (wheelView != null) {
                                wheelView.requestLayout();
                            }

                            return Unit.INSTANCE;
                        }
                    }

                    // Parsing ends here on the IO thread, and the UI part goes to
                    // runInViewLifecycle.
                    AppExtensionsKt.runInViewLifecycle(ProvinceCityDialog.this, new ShowCities(null));
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    // Any failure, parse or I/O included, leaves the coroutine through rethrow.
                    throw rethrow(thrown);
                }
            }

            // Passes the checked exception of AssetManager.open on unchanged
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast to T lets a checked exception be thrown without being
                // declared or wrapped.
                throw (T) thrown;
            }
        }

        // Bound to the fragment's lifecycle scope, so the load is cancelled with it; the body runs
        // on the IO dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadCities(null));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A touch outside or back is a dismissal without a choice, as the cancel button.
        this.dismiss();
    }

    /**
     * Reached from the cancel button, confirm and onCancel. A continuation that is not yet
     * completed is cancelled, so the caller suspended in showSuspend$default ends with
     * cancellation.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.continuation != null) {
            CancellableContinuation<? super ProvinceCityResult> continuation = this.continuation;
            if (continuation != null && !continuation.isCompleted()) {
                CancellableContinuation<? super ProvinceCityResult> current = this.continuation;
                if (current != null) {
                    current.cancel(null);
                }
            }
        }

        // Dropping the reference makes any later dismiss leave the continuation alone.
        this.continuation = null;
    }


    /**
     * Returns the names of the cities under province position first. An out-of-range position, or
     * a province without children, gives an empty list; for example, with 34 provinces, first 34
     * or -1 gives the empty list. Unlike province and district names, a null city name is added as
     * null.
     */
    public final List<String> getCityNames(int first) {
        int size = this.cities.size();
        if (first < 0 || size <= first) {
            return EmptyList.INSTANCE;
        }

        CityModel province = this.cities.get(first);
        Collection child = province.getChild();
        List cityNames;
        if (child == null || child.isEmpty()) {
            cityNames = EmptyList.INSTANCE;
        } else {
            Iterable cityModels = province.getChild();
            ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cityModels, 10));
            for (CityModel city : (Iterable<CityModel>) cityModels) {
                names.add(city.getName());
            }

            cityNames = names;
        }

        return cityNames;
    }

    /**
     * Returns the names of the districts under city second of province first. Any out-of-range
     * index or empty district list gives an empty list, and a null name becomes an empty string.
     * Example: first 0 and second 2 read cities.get(0).getChild().get(2).
     */
    public final List<String> getDistrictNames(int first, int second) {
        int size = this.cities.size();
        if (first >= 0 && size > first) {
            CityModel province = this.cities.get(first);
            if (!province.getChild().isEmpty()) {
                int childSize = province.getChild().size();
                if (second >= 0 && childSize > second) {
                    CityModel cityModel = (CityModel) province.getChild().get(second);
                    Collection child = cityModel.getChild();
                    if (child == null || child.isEmpty()) {
                        return EmptyList.INSTANCE;
                    }

                    Iterable districts = cityModel.getChild();
                    ArrayList<String> cityList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(districts, 10));
                    for (CityModel district : (Iterable<CityModel>) districts) {
                        String name = district.getName();
                        if (name == null) {
                            name = "";
                        }

                        cityList.add(name);
                    }

                    return cityList;
                }
            }
        }

        return EmptyList.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_province_city, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void onClick(View view) {
        Integer id;
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }

        // Clicks on other views return early. Cancel skips the resume and goes straight to dismiss().
        if (id == null || id != R.id.cancel_bt) {
            if (id == null || id != R.id.sure_bt) {
                return;
            }

            // A missing wheel reports -1. cities is passed as the dialog's own list, not a copy,
            // so the indices can be resolved against it.
            ProvinceCityResult data = new ProvinceCityResult(this.provinceWheel != null ? this.provinceWheel.getCurrentItem() : -1, this.cityWheel != null ? this.cityWheel.getCurrentItem() : -1, this.districtWheel != null ? this.districtWheel.getCurrentItem() : -1, this.cities);
            CancellableContinuation<? super ProvinceCityResult> continuation = this.continuation;
            if (continuation != null) {
                continuation.resumeWith(data);
            }
        }
        // On confirm, continuation is still set when dismiss() runs, so dismiss() sees the already-resumed
        // continuation.
        this.dismiss();
    }

    /**
     * The -1 presets leave the wheels at their initial positions unless showSuspend$default sets
     * others.
     */
    public ProvinceCityDialog() {
        this.provinceIndex = -1;
        this.cityIndex = -1;
        this.districtIndex = -1;
        this.cities = new ArrayList<>();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // Bit 0x10 of mask selects the default tag
        public static Object showSuspend$default(Companion companion, FragmentManager fragmentManager, int provinceIndex, int cityIndex, int districtIndex, String tag, Continuation completion, int mask) {
            if ((mask & 0x10) != 0) {
                tag = "ProvinceCity";
            }

            // Wraps the caller's continuation, intercepted so it resumes on the caller's
            // dispatcher.
            CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);

            ProvinceCityDialog dialog = new ProvinceCityDialog();
            dialog.provinceIndex = provinceIndex;
            dialog.cityIndex = cityIndex;
            dialog.districtIndex = districtIndex;
            // The dialog takes over the continuation before show, so onClick and dismiss() can resume it
            // once the user acts.
            dialog.continuation = continuation;
            dialog.show(fragmentManager, tag);
            // Returns the result at once if the continuation has already resumed; otherwise it
            // returns the marker that suspends the caller until the dialog acts.
            return continuation.getResult();
        }
    }
}
