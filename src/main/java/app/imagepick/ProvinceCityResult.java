/*
 * Snapshot of the chosen province, city and district wheel positions, each -1 for a missing wheel,
 * together with the city tree list those positions index into.
 */
package app.imagepick;

import com.tallalia.lego.model.CityModel;

import java.util.List;

public final class ProvinceCityResult {
    public final int provinceIndex;
    public final int cityIndex;
    public final int districtIndex;
    public final List<CityModel> cities;

    public ProvinceCityResult(int provinceIndex, int cityIndex, int districtIndex, List<CityModel> data) {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        this.districtIndex = districtIndex;
        this.cities = data;
    }
}
