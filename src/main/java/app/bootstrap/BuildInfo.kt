package app.bootstrap

/** Flags of this build. */
object BuildInfo {
    /** A release build talks to the release environment. */
    const val IS_RELEASE_ENV = true
}
