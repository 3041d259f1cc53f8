package app.json

import com.google.gson.JsonObject

/**
 * The text of a field, or null when it is missing or JSON null.
 */
fun JsonObject.getStringField(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
