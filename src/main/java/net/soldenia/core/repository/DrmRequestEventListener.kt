/*
 * Records a timeline of one HTTP call's network events and writes it to the error log when a stage
 * fails. The OkHttp client gets a listener for each call from FACTORY, which stamps it with a
 * sequential id and its creation time. Each event handler appends a line giving the milliseconds
 * elapsed since that creation time to one shared buffer. The four failure handlers log the whole
 * buffer so far, together with the exception.
 */
package net.soldenia.core.repository

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong
import net.soldenia.core.services.providers.TimeProvider
import logging.logError
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request

/**
 * Collects the timings of a call's network events and logs them when the call fails.
 */
class DrmRequestEventListener(
    val callId: Long,
    val callStart: Long,
) : EventListener() {

    companion object {

        private const val TAG = "DrmRequestEventListener"

        val FACTORY: EventListener.Factory =
            object : EventListener.Factory {
                // Shared by every listener this factory creates, so ids start at 1 and stay unique
                // even when calls are created concurrently.
                val nextCallId = AtomicLong(1L)

                override fun create(call: Call): EventListener {
                    val callId = nextCallId.getAndIncrement()
                    // Elapsed times are measured from this moment, when the listener is created,
                    // so a dnsStart 40 ms later reads "dnsStart at 40 ms".
                    return DrmRequestEventListener(callId, TimeProvider.currentTimeMillis)
                }
            }
    }

    /**
     * Holds every event line for this call's lifetime and is never cleared, so each failure log
     * repeats all lines written before it.
     */
    val sb = StringBuilder()

    override fun callFailed(call: Call, ioe: IOException) {
        sb.append("\ncallFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        val logCat = sb.toString()
        logError(TAG, logCat, ioe)
    }

    override fun callStart(call: Call) {
        // Appended without a leading newline because OkHttp reports callStart before any other
        // event, so it becomes the first line.
        sb.append("callStart for request : " + call.request())
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        sb.append("\nconnectEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        // A failed connect can be followed by attempts on other routes, so the buffer may be
        // logged here and again at a later failure.
        sb.append("\nconnectFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        val logCat = sb.toString()
        logError(TAG, logCat, ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        sb.append("\nconnectStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        sb.append("\nconnectionAcquired at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        sb.append("\nconnectionReleased at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        sb.append("\ndnsEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun dnsStart(call: Call, domainName: String) {
        sb.append("\ndnsStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        sb.append("\nrequestBodyEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestBodyStart(call: Call) {
        sb.append("\nrequestBodyStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        sb.append("\nrequestFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        val logCat = sb.toString()
        logError(TAG, logCat, ioe)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        sb.append("\nrequestHeadersEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestHeadersStart(call: Call) {
        sb.append("\nrequestHeadersStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        // Logs at the point of failure, before any callFailed entry, so one failing call can
        // produce two overlapping logs.
        sb.append("\nresponseFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        val logCat = sb.toString()
        logError(TAG, logCat, ioe)
    }
    override fun responseHeadersStart(call: Call) {
        sb.append("\nresponseHeadersStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

}
