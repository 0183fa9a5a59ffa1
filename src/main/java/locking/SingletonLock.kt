package locking

/** The class whose monitor guards the one-time creation of the SDK's process-wide holder. */
object SingletonLock
