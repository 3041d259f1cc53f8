/*
 * Gives Gson the full generic type of a ZMResponse holding a list of CityModel.
 */
package app.imagepick;

import com.tallalia.lego.api.ZMResponse;
import com.tallalia.lego.model.CityModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CityListTypeToken extends TypeToken<ZMResponse<List<? extends CityModel>>> {}
