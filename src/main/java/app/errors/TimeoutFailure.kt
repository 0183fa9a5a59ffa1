package app.errors

/**
 * A step that was given a time limit (the request's location lookup) did not finish in time;
 * ResultMapper2's TIMEOUT_MAPPER puts it in place of the scheduler's TimeoutException.
 */
class TimeoutFailure : Exception("Timed out")
