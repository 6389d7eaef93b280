/*
 * Measures round-trip latency from the device to its default gateway and shows the results in a
 * single-screen activity. Detection runs once on creation and again on each press of the detect
 * button: it fills in the local and gateway addresses, and the gateway it finds becomes the target
 * for the test. The test sends 50 probes through PingTest, updates a progress bar after each one,
 * and then fills a results card from the returned statistics. The copy action rebuilds a text
 * report from whatever the result views show at that moment, and every step reports progress
 * through one colored status card.
 */
package ru.alrivia.wifi.gatewaytest

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import ru.alrivia.wifi.gatewaytest.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI or detectNetwork runs, so every later handler can use
     * it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * A single instance serves every test run started from this activity.
     */
    private val pingTest = PingTest()
    /**
     * Null until detection finds a gateway. testSpeed refuses to start while it is null.
     */
    private var gatewayIp: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        detectNetwork()
    }

    private fun setupUI() {
        binding.detectButton.setOnClickListener {
            detectNetwork()
        }

        binding.testButton.setOnClickListener {
            testSpeed()
        }

        binding.copyButton.setOnClickListener {
            copyResultsToClipboard()
        }
    }

    private fun detectNetwork() {
        // Both buttons are disabled while detection runs, so a detection and a test cannot
        // overlap. The finally block re-enables only the detect button, so the test button stays
        // off unless a gateway was found.
        lifecycleScope.launch {
            try {
                binding.detectButton.isEnabled = false
                binding.testButton.isEnabled = false
                showStatus("Определение сети...", StatusType.INFO)

                // Проверка подключения к сети
                if (!NetworkUtils.isNetworkAvailable(this@MainActivity)) {
                    showStatus(getString(R.string.error_no_network), StatusType.ERROR)
                    binding.localIpText.text = getString(R.string.not_detected)
                    binding.gatewayIpText.text = getString(R.string.not_detected)
                    // The early return still runs the finally block, so the detect button comes
                    // back while the test button stays disabled.
                    return@launch
                }

                // Определение локального IP
                val localIp = NetworkUtils.getLocalIpAddress()
                if (localIp != null) {
                    binding.localIpText.text = localIp
                } else {
                    binding.localIpText.text = getString(R.string.not_detected)
                }

                // Определение шлюза
                gatewayIp = NetworkUtils.getDefaultGateway(this@MainActivity)
                if (gatewayIp != null) {
                    binding.gatewayIpText.text = gatewayIp
                    // This is the only place detection enables testing, and it happens only when a
                    // gateway address exists.
                    binding.testButton.isEnabled = true

                    // Дополнительная информация о сети
                    val ssid = NetworkUtils.getWifiSSID(this@MainActivity)
                    // When no network name is available, the status falls back to the generic
                    // string resource.
                    val networkInfo = if (ssid != null) {
                        "Сеть определена: $ssid"
                    } else {
                        getString(R.string.network_detected)
                    }
                    showStatus(networkInfo, StatusType.SUCCESS)
                } else {
                    binding.gatewayIpText.text = getString(R.string.not_detected)
                    showStatus(getString(R.string.error_no_gateway), StatusType.ERROR)
                }
            } catch (e: Exception) {
                showStatus("Ошибка: ${e.message}", StatusType.ERROR)
                e.printStackTrace()
            } finally {
                binding.detectButton.isEnabled = true
            }
        }
    }

    private fun testSpeed() {
        // The gateway is copied to a local value before launching, so the coroutine keeps testing
        // the same address even if a later detection changes the field.
        val gatewayToTest = gatewayIp ?: run {
            showStatus("Сначала определите сеть!", StatusType.ERROR)
            return
        }

        lifecycleScope.launch {
            try {
                binding.detectButton.isEnabled = false
                binding.testButton.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = 0
                // This max matches the count of 50 passed to runTests, so a progress value of
                // current out of total fills the bar at the last probe.
                binding.progressBar.max = 50
                // The previous results are hidden at the start, so a run with no successful probe
                // leaves the card hidden.
                binding.resultsCard.visibility = View.GONE

                showStatus("Тестирование соединения...", StatusType.INFO)

                // The callback runs once per probe. For example, a successful probe 7 with 3.456
                // ms latency shows "Тест 7/50: 3.46 мс". String.format uses the default locale, so
                // the decimal separator may be a comma.
                val stats = pingTest.runTests(gatewayToTest, 50) { current, total, result ->
                    binding.progressBar.progress = current
                    val message = if (result.success) {
                        "Тест $current/$total: ${String.format("%.2f", result.latencyMs)} мс"
                    } else {
                        "Тест $current/$total: Ошибка"
                    }
                    showStatus(message, StatusType.INFO)
                }

                binding.progressBar.visibility = View.GONE
                displayResults(stats)

            } catch (e: Exception) {
                showStatus("Ошибка тестирования: ${e.message}", StatusType.ERROR)
                e.printStackTrace()
                binding.progressBar.visibility = View.GONE
            } finally {
                binding.detectButton.isEnabled = true
                binding.testButton.isEnabled = true
            }
        }
    }

    private fun displayResults(stats: PingTest.TestStatistics) {
        // Any successful probe counts as a usable result. For example, 48 of 50 gives "Отлично
        // (48/50)", and the packets line shows 50 sent, 48 received and 2 failed, followed by the
        // loss percent from the statistics.
        if (stats.successfulTests > 0) {
            binding.avgPingText.text = String.format("%.2f мс", stats.avgLatencyMs)
            binding.statusText.text = "Отлично (${stats.successfulTests}/${stats.totalTests})"
            binding.statsText.text = String.format(
                "Мин: %.2f мс | Макс: %.2f мс | Средний: %.2f мс",
                stats.minLatencyMs,
                stats.maxLatencyMs,
                stats.avgLatencyMs
            )
            binding.packetsText.text = String.format(
                "Отправлено: %d | Получено: %d | Потеряно: %d (%.1f%%)",
                stats.totalTests,
                stats.successfulTests,
                stats.failedTests,
                stats.packetLossPercent
            )
            binding.qualityText.text = stats.getQualityRating()

            binding.resultsCard.visibility = View.VISIBLE
            binding.copyButton.visibility = View.VISIBLE
            showStatus(getString(R.string.test_completed), StatusType.SUCCESS)
        } else {
            // This text lands in the results card, which testSpeed has already hidden. Only the
            // status card and the hidden copy button are visible.
            binding.statusText.text = "Недоступен"
            showStatus("Не удалось установить соединение со шлюзом", StatusType.ERROR)
            binding.copyButton.visibility = View.GONE
        }
    }

    /**
     * The report is built from the text currently in the views, not from a statistics object. It
     * therefore reflects the last run that displayed results, or the placeholder texts.
     */
    private fun copyResultsToClipboard() {
        try {
            val gatewayIp = binding.gatewayIpText.text.toString()
            val localIp = binding.localIpText.text.toString()
            val avgPing = binding.avgPingText.text.toString()
            val status = binding.statusText.text.toString()
            val stats = binding.statsText.text.toString()
            val packets = binding.packetsText.text.toString()
            val quality = binding.qualityText.text.toString()

            val results = buildString {
                appendLine("Тест скорости до шлюза")
                appendLine("Локальный IP: $localIp")
                appendLine("Шлюз по умолчанию: $gatewayIp")
                appendLine("Средний пинг: $avgPing")
                appendLine("Статус: $status")
                appendLine()
                appendLine(stats)
                appendLine(packets)
                appendLine(quality)
            }

            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("test_results", results)
            clipboard.setPrimaryClip(clip)

            Snackbar.make(binding.root, getString(R.string.copy_success), Snackbar.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Snackbar.make(binding.root, getString(R.string.copy_error), Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showStatus(message: String, type: StatusType) {
        binding.statusMessage.text = message
        binding.statusCard.visibility = View.VISIBLE

        // The when covers every StatusType value with no else branch, so adding a new type
        // requires adding a matching color pair here.
        val (bgColor, textColor) = when (type) {
            StatusType.INFO -> Color.parseColor("#E3F2FD") to Color.parseColor("#1976D2")
            StatusType.SUCCESS -> Color.parseColor("#E8F5E9") to Color.parseColor("#388E3C")
            StatusType.ERROR -> Color.parseColor("#FFEBEE") to Color.parseColor("#D32F2F")
        }

        binding.statusCard.setCardBackgroundColor(bgColor)
        binding.statusMessage.setTextColor(textColor)
    }

    enum class StatusType {
        INFO, SUCCESS, ERROR
    }
}
