/*
 * Immutable record of a version code, a version name, an output file string and update text.
 */
package com.galsavan.calendar_time

data class user(val versionCode: Long , val versionName : Float , val outputFile : String ,val updata_text : String)
