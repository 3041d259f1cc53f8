/*
 * Carries everything the income row adapter reads in one object: the hosting screen, the income
 * rows, the money format and the income type string. All four references are set once in the
 * constructor and never reassigned.
 */
package app.mine.task;

import androidx.appcompat.app.AppCompatActivity;

import com.tallalia.lego.model.IncomeListModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The income row adapter's host: the screen, its rows, the money format and the income type.
 */
public final class IncomeAdapterHost {
    public final AppCompatActivity activity;
    public final List<IncomeListModel> incomes;
    public final DecimalFormat incomeDecimalFormat;
    public final String incomeType;

    public IncomeAdapterHost(AppCompatActivity activity, List<IncomeListModel> incomes, DecimalFormat incomeDecimalFormat, String incomeType) {
        this.activity = activity;
        this.incomes = incomes;
        this.incomeDecimalFormat = incomeDecimalFormat;
        this.incomeType = incomeType;
    }
}
