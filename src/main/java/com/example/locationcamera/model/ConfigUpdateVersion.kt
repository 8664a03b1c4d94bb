/*
 * Gson-mapped app update config, where each SerializedName gives the JSON key a property is read
 * from. For example, the key version_code_required fills versionCodeRequired, a list of Int
 * version codes.
 */
package com.example.locationcamera.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ConfigUpdateVersion(
    @field:SerializedName("status") val status: Boolean,
    @field:SerializedName("version_code") val versionCode: Int,
    @field:SerializedName("version_name") val versionName: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("message") val message: String,
    @field:SerializedName("version_code_required") val versionCodeRequired: ArrayList<Int>,
    @field:SerializedName("required") val isRequired: Boolean,
    @field:SerializedName("new_package") val newPackage: String
) {
}
