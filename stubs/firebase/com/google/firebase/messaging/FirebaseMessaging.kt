// Stand-in for Firebase Cloud Messaging's client, which needs Google Play services and Google's
// servers: it hands out a token for this installation and nothing else. Not the real library.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** This installation's push token, made once per process. */
    val token: Task<String> get() = Tasks.forResult(installationToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val installationToken = "stand-in-" + UUID.randomUUID()

        @JvmStatic fun getInstance(): FirebaseMessaging = instance
    }
}
