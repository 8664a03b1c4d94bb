/*
 * Looks up the elevation of a coordinate list over HTTP and hands it back as text on the main
 * thread. getAltitude starts the work on the IO dispatcher only when isSync is false, and getData
 * raises that flag for the length of the request and lowers it in its finally block, so calls that
 * find it raised are dropped and their callbacks never fire. The result is the first result's
 * elevation as a string, or "null".
 */
package com.example.locationcamera.gps

import android.util.Log
import com.example.locationcamera.model.coordinate.ListLocation
import com.example.locationcamera.model.coordinate.ListResult
import com.example.locationcamera.weather.RetrofitBuilder
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AltitudeGetter {
    /**
     * True only while getData is running a request; getAltitude reads it to skip new lookups.
     */
    var isSync = false
    fun getAltitude(coor : ListLocation, callback: (String) -> Unit) {
        synchronized(isSync) {
            if (!isSync) {
                GlobalScope.launch(Dispatchers.IO) {
                    val deferred = async {
                        getData(coor)
                    }
                    // The callback runs on the main thread once the IO work has finished.
                    launch(Dispatchers.Main) {
                        callback(deferred.await())
                    }
                }
            }
        }
    }

    private fun getData(coor : ListLocation): String {
        isSync = true
        val url = URL(RetrofitBuilder.ALTITUDE_URL + "v1/lookup")
        val conn = url.openConnection() as HttpURLConnection
        // Offline, unreachable or timed out gives "null" as a bad response does; the flag is cleared
        // so that the next fix asks again.
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Accept","application/json")
            conn.setRequestProperty("Content-Type", "application/json")
            val gson = Gson()
            val jsonString = gson.toJson(coor)
            val os = conn.outputStream
            val input =jsonString.toByteArray(Charsets.UTF_8)
            os.use { it.write(input) }
            // Only a 200 whose message is exactly OK is parsed, and the elevation of results[0] is
            // returned as text, so 12.5 becomes "12.5".
            val rs = if(conn.responseCode == 200 && conn.responseMessage == "OK"){
                val data = conn.inputStream.readBytes()
                Log.i("vanh", "getData: ${String(data, Charsets.UTF_8)}")
                val content : ListResult? = gson.fromJson(String(data, Charsets.UTF_8) , ListResult::class.java )
                "${content!!.results[0].elevation}"
            }
            else{
                "null"
            }
            return rs
        } catch (e: IOException) {
            return "null"
        } finally {
            conn.disconnect()
            isSync = false
        }
    }
}
