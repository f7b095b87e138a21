package app.data

/** Values handed to a control, by key. */
class ControlBundle(val values: Map<String, Any> = emptyMap())
