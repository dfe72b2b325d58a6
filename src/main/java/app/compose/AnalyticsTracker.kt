package app.compose

/**
 * Analytics stand-in (switch id 36). Nothing in the app reports to it, so it records nothing.
 */
class AnalyticsTracker
