package ru.alrivia.wifi.gatewaytest

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PingTestTest {

    private fun stats(latencies: List<Double>, lossPercent: Double = 0.0) = PingTest.TestStatistics(
        totalTests = 50,
        successfulTests = latencies.size,
        failedTests = 50 - latencies.size,
        minLatencyMs = latencies.minOrNull() ?: 0.0,
        maxLatencyMs = latencies.maxOrNull() ?: 0.0,
        avgLatencyMs = if (latencies.isEmpty()) 0.0 else latencies.average(),
        packetLossPercent = lossPercent,
        latencies = latencies
    )

    /** 40 pings of 1 ms and [slow] pings of 150 ms. */
    private fun withSlow(slow: Int) = List(40) { 1.0 } + List(slow) { 150.0 }

    @Test
    fun qualityRatingChecksSlowShareBeforeLossBeforeAverage() {
        // Share of pings over 100 ms: 10 of 50 is 20%, 9 of 49 is under it, 4 of 44 under 10%.
        assertEquals("🔴 Плохое (высокие задержки)", stats(withSlow(10)).getQualityRating())
        assertEquals(
            "🟡 Удовлетворительное (высокие задержки)",
            stats(withSlow(9), lossPercent = 50.0).getQualityRating()
        )
        // Below 10% slow, loss over 5% comes before any average.
        assertEquals(
            "🔴 Плохое (высокие потери пакетов)",
            stats(withSlow(4), lossPercent = 6.0).getQualityRating()
        )
        assertEquals("🟢 Отличное (очень низкая задержка)", stats(List(50) { 5.0 }, 5.0).getQualityRating())
        assertEquals("🟢 Хорошее (низкая задержка)", stats(List(50) { 5.5 }).getQualityRating())
        // All pings lost: no latencies, so the loss check decides.
        assertEquals("🔴 Плохое (высокие потери пакетов)", stats(emptyList(), 100.0).getQualityRating())
    }

    @Test
    fun runTestsWithNoPingsReportsFullLoss() = runBlocking {
        var calls = 0
        val stats = PingTest().runTests("127.0.0.1", 0) { _, _, _ -> calls++ }

        assertEquals(0, calls)
        assertEquals(0, stats.totalTests)
        assertEquals(0, stats.successfulTests)
        assertEquals(100.0, stats.packetLossPercent, 0.0)
    }

    @Test
    fun pingReportsARefusedConnectionAsFailed() = runBlocking {
        // The name is no address and nothing listens on port 1, so each method fails at once.
        val result = PingTest().ping("127.0.0.1:1")

        assertFalse(result.success)
    }
}
