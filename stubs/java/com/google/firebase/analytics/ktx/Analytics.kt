// Stand-in for the firebase-analytics-ktx extension (not served at a version whose tree links here):
// the `Firebase.analytics` accessor over the real FirebaseAnalytics of the default app.
package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
