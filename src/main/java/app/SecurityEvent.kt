package app

/** A security verdict against this device or panel (challenge refused, validity expired); [reason] is shown to the user. */
class SecurityEvent(@JvmField val reason: String)
