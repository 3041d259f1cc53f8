/*
 * Refills a three-level picker's dependent wheels when a wheel's selection changes. Kind 0 takes
 * the selected index as the first-level index: it rebuilds the second wheel from loadSecondLevel,
 * then the third wheel from loadThirdLevel. Kind 1 takes it as the second-level index and rebuilds
 * only the third wheel. The wheels and loaders live on the PickerFragment held as the target.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import app.imagepick.ListDataProvider;
import app.imagepick.PickerFragment;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public final class WheelAdapterUpdater implements OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public WheelAdapterUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(int i) {
        int currentItem;
        switch (this.kind) {
            case 0: {
                PickerFragment pickerFragment = (PickerFragment)this.target;
                WheelView wheelView = pickerFragment.secondWheel;
                if (wheelView != null) {
                    // The second-level list is cast straight to ArrayList, so any other List type
                    // throws here, unlike the third-level path below, which falls back to an empty
                    // list.
                    wheelView.setAdapter(new ListDataProvider<>((ArrayList) pickerFragment.loadSecondLevel(i)));
                }
                PickerFragment pickerFragment2 = (PickerFragment)this.target;
                WheelView wheelView2 = pickerFragment2.thirdWheel;
                if (wheelView2 != null) {
                    WheelView wheelView3 = pickerFragment2.firstWheel;
                    if (wheelView3 != null) {
                        // The parameter is overwritten with the first wheel's current item. The
                        // second wheel's position is read only after its adapter has been
                        // replaced.
                        i = wheelView3.getCurrentItem();
                    } else {
                        // A missing wheel yields -1, which is passed on to loadThirdLevel as is.
                        i = -1;
                    }
                    WheelView wheelView4 = ((PickerFragment)this.target).secondWheel;
                    if (wheelView4 != null) {
                        currentItem = wheelView4.getCurrentItem();
                    } else {
                        currentItem = -1;
                    }
                    List loadThirdLevel = pickerFragment2.loadThirdLevel(i, currentItem);
                    // A null result or a non-ArrayList list becomes an empty ArrayList, so the
                    // third wheel is cleared rather than failing the cast.
                    if (!(loadThirdLevel instanceof ArrayList)) {
                        loadThirdLevel = null;
                    }
                    if (loadThirdLevel == null) {
                        loadThirdLevel = new ArrayList<>();
                    }
                    wheelView2.setAdapter(new ListDataProvider<>((ArrayList) loadThirdLevel));
                    return;
                }
                return;
            }
            case 1: {
                PickerFragment pickerFragment3 = (PickerFragment)this.target;
                WheelView wheelView5 = pickerFragment3.thirdWheel;
                if (wheelView5 != null) {
                    WheelView wheelView6 = pickerFragment3.firstWheel;
                    int firstItem = -1;
                    if (wheelView6 != null) {
                        firstItem = wheelView6.getCurrentItem();
                    }
                    // Pairs the first wheel's current item with the newly selected second-level
                    // index; for example, first wheel at 2 and selection 5 give loadThirdLevel(2,
                    // 5).
                    List loadThirdLevel2 = pickerFragment3.loadThirdLevel(firstItem, i);
                    if (!(loadThirdLevel2 instanceof ArrayList)) {
                        loadThirdLevel2 = null;
                    }
                    if (loadThirdLevel2 == null) {
                        loadThirdLevel2 = new ArrayList<>();
                    }
                    wheelView5.setAdapter(new ListDataProvider<>((ArrayList) loadThirdLevel2));
                    return;
                }
                return;
            }
            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
