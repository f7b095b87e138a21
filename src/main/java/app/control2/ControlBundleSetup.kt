package app.control2

import app.control.ControlBundleConfig
import app.data.ControlBundle

/**
 * Adds nothing; all behaviour comes from ControlBundleConfig with this bundle.
 */
class ControlBundleSetup(controlBundle: ControlBundle) : ControlBundleConfig(controlBundle) {
}
