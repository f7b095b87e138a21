package app.bootstrap

/** 第三方 SDK 写死的密钥性常量。 */
object AppKeys {
    /**
     * Passed to CrashReport.initCrashReport in AppInitializer.
     */
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    const val APP_UUID = "YOUR_APP_UUID"
}
