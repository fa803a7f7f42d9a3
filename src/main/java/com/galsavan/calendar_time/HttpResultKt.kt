/*
 * Builds the Progress and Failure wrappers stored in HttpResult.value, and folds a result into one
 * of three callbacks by checking failure, then loading, then success.
 */
package com.galsavan.calendar_time

@PublishedApi
internal fun createLoading(currentLength: Long, length: Long, process: Float) =
    HttpResult.Progress(currentLength, length, process)

@PublishedApi
internal fun Throwable.createFailure() = HttpResult.Failure(this)

public inline fun <R, T> HttpResult<T>.fold(
    onSuccess: (value: T) -> R,
    onLoading: (progress: HttpResult.Progress) -> R,
    onFailure: (exception: Throwable?) -> R
): R {
    return if (isFailure) {
        onFailure(exceptionOrNull())
    } else if (isLoading) {
        onLoading(value as HttpResult.Progress)
    } else {
        // Any value that is neither wrapper is the success payload.
        onSuccess(value as T)
    }
}
