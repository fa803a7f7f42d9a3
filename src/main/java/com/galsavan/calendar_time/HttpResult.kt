package com.galsavan.calendar_time

/**
鏁版嵁绫诲瀷
 */
class HttpResult<out T> @PublishedApi internal constructor(
    val value: Any?
) {
    // discovery
    /**
     * Returns `true` if this instance represents a successful outcome.
     * In this case [isFailure] returns `false`.
     */
    public val isSuccess: Boolean get() = value !is Failure && value !is Progress

    /**
     * Returns `true` if this instance represents a download still in progress.
     * In this case [isSuccess] returns `false`.
     */
    public val isLoading: Boolean get() = value is Progress

    /**
     * Returns `true` if this instance represents a failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    public val isFailure: Boolean get() = value is Failure


    /**
     * Progress of a running download: bytes read so far, total length and their ratio.
     */
    public data class Progress(
        val currentLength: Long,
        val length: Long,
        val process: Float
    )

    /**
     * Wraps the exception of a failed outcome.
     */
    public data class Failure(
        val exception: Throwable
    )

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess].
     *
     * This function is shorthand for `(value as? Failure)?.exception`
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * The three factories decide the state purely by the runtime type stored in value. A success
     * payload that is itself a Failure or Progress would be read as that state.
     */
    companion object {
        fun <T> success(t: T): HttpResult<T> {
            return HttpResult(t)
        }

        /**
         * Wrapping in Failure keeps a Throwable payload apart from a successful value, so the
         * exception is not mistaken for a result.
         */
        fun <T> failure(e: Throwable): HttpResult<T> {
            return HttpResult(e.createFailure())
        }

        /**
         * Progress carries no T, so any type parameter fits and the same flow can later emit the
         * final success.
         */
        fun <T> progress(currentLength: Long, length: Long, process: Float): HttpResult<T> {
            return HttpResult(
                createLoading(currentLength, length, process)
            )
        }
    }
}
