/*
 * Measures how quickly a host answers and summarizes a batch of such measurements. ping tries
 * InetAddress.isReachable, then the system ping binary, then an HTTP HEAD request, and returns the
 * first one that succeeds, so latencies in one batch may come from different probes. runTests
 * calls ping repeatedly on the IO dispatcher with pauses between calls. It hands each result to a
 * callback on the Main dispatcher, then folds the successful latencies into TestStatistics, whose
 * getQualityRating turns them into a rating string.
 */
package ru.alrivia.wifi.gatewaytest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PingTest {
    
    data class PingResult(
        val success: Boolean,
        val latencyMs: Double,
        val errorMessage: String? = null
    )
    
    data class TestStatistics(
        val totalTests: Int,
        val successfulTests: Int,
        val failedTests: Int,
        val minLatencyMs: Double,
        val maxLatencyMs: Double,
        val avgLatencyMs: Double,
        val packetLossPercent: Double,
        val latencies: List<Double>
    ) {
        fun getQualityRating(): String {
            // Latencies above 100 ms count as high. For example, 6 of 50 gives 12 percent.
            val highLatencyCount = latencies.count { it > 100.0 }
            val highLatencyPercent = if (latencies.isNotEmpty()) {
                highLatencyCount.toDouble() / latencies.size * 100.0
            } else 0.0
            
            // The branch order decides the result: the share of high latencies is checked before
            // packet loss and the average. A 12 percent high share rates as satisfactory even when
            // the average is 4 ms. With no latencies the share is 0, so the packet loss and the
            // average decide.
            return when {
                highLatencyPercent >= 20.0 -> "🔴 Плохое (высокие задержки)"
                highLatencyPercent >= 10.0 -> "🟡 Удовлетворительное (высокие задержки)"
                packetLossPercent > 5.0 -> "🔴 Плохое (высокие потери пакетов)"
                avgLatencyMs <= 5.0 -> "🟢 Отличное (очень низкая задержка)"
                avgLatencyMs <= 15.0 -> "🟢 Хорошее (низкая задержка)"
                avgLatencyMs <= 30.0 -> "🟡 Удовлетворительное (средняя задержка)"
                avgLatencyMs <= 80.0 -> "🟠 Посредственное (высокая задержка)"
                else -> "🔴 Плохое (очень высокая задержка)"
            }
        }
    }
    
    /**
     * The failure message comes only from the HTTP attempt, because errors from the first two
     * probes are caught and dropped.
     */
    suspend fun ping(host: String): PingResult = withContext(Dispatchers.IO) {
        try {
            // Try using InetAddress.isReachable first
            val startTime = System.currentTimeMillis()
            val address = InetAddress.getByName(host)
            val reachable = address.isReachable(2000) // 2 seconds timeout
            
            if (!reachable) {
                // Throwing here moves control into the fallback chain instead of reporting a
                // failure right away.
                throw Exception("Host unreachable via InetAddress")
            }
            val endTime = System.currentTimeMillis()
            val latency = (endTime - startTime).toDouble()
            PingResult(success = true, latencyMs = latency)
        } catch (e: Exception) {
            // Try ping command as fallback
            try {
                val pingLatency = pingViaCommand(host)
                // pingViaCommand signals failure with -1.0. A parsed 0 ms is also returned as
                // -1.0, so it falls through to the HTTP probe.
                if (pingLatency > 0) {
                    PingResult(success = true, latencyMs = pingLatency)
                } else {
                    throw Exception("Ping command failed")
                }
            } catch (cmdError: Exception) {
                // Try HTTP request as final fallback
                try {
                    val httpLatency = pingViaHttp(host)
                    PingResult(success = true, latencyMs = httpLatency)
                } catch (httpError: Exception) {
                    PingResult(
                        success = false, 
                        latencyMs = 0.0, 
                        errorMessage = httpError.message ?: "Unknown error"
                    )
                }
            }
        }
    }
    
    private fun pingViaCommand(host: String): Double {
        return try {
            // The flags send a single packet and wait up to 2 seconds for it.
            val process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -W 2 $host")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            var latency = 0.0
            
            while (reader.readLine().also { line = it } != null) {
                if (line?.contains("time=") == true) {
                    // Extract latency from ping output
                    val timeStr = line?.substringAfter("time=")?.substringBefore(" ms") ?: "0"
                    latency = timeStr.toDoubleOrNull() ?: 0.0
                    break
                }
            }
            
            // The process is awaited only after its output has been read up to the first time
            // line.
            process.waitFor()
            reader.close()
            
            if (latency > 0) latency else -1.0
        } catch (e: Exception) {
            -1.0
        }
    }
    
    private fun pingViaHttp(host: String): Double {
        // Timing starts before the URL and connection are created, so that setup counts toward the
        // latency. For example, 45,300,000 ns becomes 45.3 ms.
        val startTime = System.nanoTime()
        val url = URL("http://$host")
        val connection = url.openConnection() as HttpURLConnection
        // A failed connect or read is thrown on to ping, which reports it as a failed ping.
        return try {
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            connection.requestMethod = "HEAD"
            connection.connect()
            // Reading responseCode forces the request to be sent and the status line to be read.
            // The status value is ignored, so any HTTP response counts as a success.
            connection.responseCode
            val endTime = System.nanoTime()
            (endTime - startTime) / 1_000_000.0 // Convert to milliseconds
        } finally {
            connection.disconnect()
        }
    }
    
    suspend fun runTests(
        host: String,
        count: Int = 50,
        onProgress: (Int, Int, PingResult) -> Unit
    ): TestStatistics = withContext(Dispatchers.IO) {
        val results = mutableListOf<PingResult>()
        val latencies = mutableListOf<Double>()
        
        for (i in 0 until count) {
            val result = ping(host)
            results.add(result)
            
            if (result.success) {
                latencies.add(result.latencyMs)
            }
            
            // The callback runs on the Main dispatcher and receives a 1-based index together with
            // the total.
            withContext(Dispatchers.Main) {
                onProgress(i + 1, count, result)
            }
            
            // Small delay between pings
            if (i < count - 1) {
                delay(150) // 150ms delay
            }
        }
        
        val successful = results.count { it.success }
        // With count 50 and 45 successes, failed is 5 and packet loss is 10 percent.
        val failed = count - successful
        
        // With no successful pings the fixed branch reports 100 percent loss. With count 0 it
        // still reports 100 percent, while failedTests is 0.
        if (latencies.isNotEmpty()) {
            TestStatistics(
                totalTests = count,
                successfulTests = successful,
                failedTests = failed,
                minLatencyMs = latencies.minOrNull() ?: 0.0,
                maxLatencyMs = latencies.maxOrNull() ?: 0.0,
                avgLatencyMs = latencies.average(),
                packetLossPercent = (failed.toDouble() / count) * 100.0,
                latencies = latencies
            )
        } else {
            TestStatistics(
                totalTests = count,
                successfulTests = 0,
                failedTests = count,
                minLatencyMs = 0.0,
                maxLatencyMs = 0.0,
                avgLatencyMs = 0.0,
                packetLossPercent = 100.0,
                latencies = emptyList()
            )
        }
    }
}
