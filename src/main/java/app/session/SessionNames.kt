package app.session

/** The settings of a media session. */
class SessionConfig

/** The event dispatcher of a media session. */
class SessionEvents
