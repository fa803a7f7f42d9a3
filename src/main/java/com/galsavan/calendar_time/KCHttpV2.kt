/*
 * Downloads a URL to a file inside a flow run on the IO dispatcher. It emits a progress HttpResult
 * after each buffer is written, then a success carrying the File, or a failure if an exception is
 * thrown. The collector folds each emitted result into the matching suspend callback, so the
 * callbacks run in the caller's coroutine context rather than on IO.
 */
package com.galsavan.calendar_time

import java.io.BufferedInputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object KCHttpV2 {
    suspend fun download(
        url: String,
        outputFile: String,
        onError: suspend (Throwable) -> Unit = {},
        onProcess: suspend (Long, Long, Float) -> Unit = { _, _, _ -> },
        onSuccess: suspend (File) -> Unit = {},
    ) {
        flow {
            try {
                HttpKit.apiService.downloadFile(url).let { body ->
                    val length = body.contentLength()
                    val input = body.source().inputStream()
                    val output = File(outputFile)
                    val fos = output.outputStream()
                    val bufferSize = 1024 * 8
                    val buffer = ByteArray(bufferSize)
                    val bis = BufferedInputStream(input, bufferSize)
                    var len = 0
                    // sum is an Int, so counts past about 2 GiB overflow. When contentLength is -1
                    // (unknown) or 0, the progress ratio is reported as 0.
                    var sum = 0
                    try {
                        // read returns -1 at end of stream; apply stores the count in len so the
                        // loop condition and body share the same value.
                        while (bis.read(buffer, 0, bufferSize).apply {
                                len = this
                            } != -1) {
                            fos.write(buffer, 0, len)
                            sum += len
                            emit(
                                HttpResult.progress(
                                    sum.toLong(),
                                    length,
                                    if (length > 0) sum.toFloat() / length else 0f
                                )
                            )
                        }
                    } finally {
                        // Closed in finally so the file and streams are released even when reading
                        // or writing throws; an Exception thrown there still becomes a failure
                        // result.
                        bis.close()
                        fos.close()
                        input.close()
                    }
                    // Reached only after the loop hits end of stream, so success always follows
                    // the last progress emission.
                    emit(HttpResult.success(output))
                }
            } catch (e: Exception) {
                emit(HttpResult.failure<File>(e))
            }
        }.flowOn(Dispatchers.IO)
            .collect {
                it.fold({
                    onSuccess(it)
                }, { (currentLength, length, process) ->
                    onProcess(currentLength, length, process)
                }, { e ->
                    if (e != null) onError(e)
                })
            }
    }
}
