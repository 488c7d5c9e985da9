package app.thirdpush

/** The push client classes to try, in order of priority. */
class ThirdPushLoader {
    val classNames = listOf("com.pelrofen.push.fcm.FCMPushManager")
}
