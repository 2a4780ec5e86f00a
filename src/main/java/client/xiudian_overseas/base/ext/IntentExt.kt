/*
 * Reads an Intent extra with the getter chosen by the runtime type of the default value, and
 * returns that default when the key is missing.
 */
package client.xiudian_overseas.base.ext

import android.content.Intent
import android.os.Parcelable

//Intent拓展

/**
 *@description 按value的类型从Intent中取值，Intent中没有该key时返回传入的value
 */
fun <T : Any> Intent.getKeyString(key: String, value: T): T? {
    if (!this.hasExtra(key)) {
        return value
    }

    // If the key exists but holds another type, the getter's own fallback (false, -1, -1.0, -1f or
    // null) comes back, not value.
    return when (value) {
        is String -> this.getStringExtra(key) as? T
        is Boolean -> this.getBooleanExtra(key, false) as? T
        is Int -> this.getIntExtra(key, -1) as? T
        is Double -> this.getDoubleExtra(key, -1.0) as? T
        is Float -> this.getFloatExtra(key, -1f) as? T
        else -> this.getParcelableExtra<Parcelable>(key) as? T
    }
}
