package unnamed

import org.json.JSONObject

/** Puts the value unless it is null. */
fun JSONObject.putSafe(key: String, value: Any?) {
    putOpt(key, value)
}
