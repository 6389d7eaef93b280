package ru.alrivia.wifi.gatewaytest

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import ru.alrivia.wifi.gatewaytest.databinding.ActivityMainBinding
import java.net.Inet4Address
import java.net.NetworkInterface

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun connectToWifiWithLoopbackGateway() {
        // A connected Wi-Fi network marked active makes isNetworkAvailable return true.
        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )
        setGateway(0x0100007f) // 127.0.0.1, lowest byte first as DHCP reports it
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("HomeNet")
        shadowOf(wifiManager).setConnectionInfo(wifiInfo)
    }

    private fun setGateway(gateway: Int) {
        // The whole DhcpInfo is replaced, so every field except the gateway keeps its DhcpInfo
        // default.
        shadowOf(wifiManager).setDhcpInfo(DhcpInfo().also { it.gateway = gateway })
    }

    private fun launch(): ActivityMainBinding {
        // setup() takes the activity through create, start and resume, so startup work is done
        // before this returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The layout root is the first child of android.R.id.content, and binding it gives typed
        // access to the views.
        return ActivityMainBinding.bind(content.getChildAt(0))
    }

    @Test
    fun launchShowsTheScreenWithEveryViewBound() {
        val binding = launch()

        assertEquals("Тест скорости до шлюза", binding.titleText.text.toString())
        assertEquals("Определить сеть", binding.detectButton.text.toString())
        assertEquals("Тест скорости", binding.testButton.text.toString())
        assertEquals("Копировать результаты", binding.copyButton.text.toString())
        // Results, the copy button and the progress bar start hidden; the speed-test test checks
        // that they appear.
        assertEquals(View.GONE, binding.resultsCard.visibility)
        assertEquals(View.GONE, binding.copyButton.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test
    fun detectionFillsAddressesAndEnablesTheTest() {
        val binding = launch()

        // The expected addresses use the same filter as getLocalIpAddress, applied to the host
        // machine's real interfaces, so any of them is accepted.
        val localAddresses = NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .filter { it is Inet4Address && !it.isLoopbackAddress }
            .map { it.hostAddress }
        val localIp = binding.localIpText.text.toString()
        // A host with no non-loopback IPv4 address should show the not-detected text.
        if (localAddresses.isEmpty()) {
            assertEquals(context.getString(R.string.not_detected), localIp)
        } else {
            assertTrue(localIp, localIp in localAddresses)
        }
        assertEquals("127.0.0.1", binding.gatewayIpText.text.toString())
        assertEquals("Сеть определена: HomeNet", binding.statusMessage.text.toString())
        assertTrue(binding.testButton.isEnabled)
        assertTrue(binding.detectButton.isEnabled)
    }

    @Test
    fun detectionWithUnknownSsidSaysNetworkDetected() {
        // Set before launch, so detection at startup reads a WifiInfo with no SSID and shows the
        // plain network-detected message.
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance())

        val binding = launch()

        assertEquals(context.getString(R.string.network_detected), binding.statusMessage.text.toString())
    }

    @Test
    fun detectionWithoutNetworkShowsError() {
        val binding = launch()
        // Cleared after launch, so the startup detection had a network and only the click runs
        // without one.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)

        binding.detectButton.performClick()

        assertEquals(context.getString(R.string.error_no_network), binding.statusMessage.text.toString())
        assertEquals(Color.parseColor("#D32F2F"), binding.statusMessage.currentTextColor)
        assertEquals(context.getString(R.string.not_detected), binding.localIpText.text.toString())
        assertEquals(context.getString(R.string.not_detected), binding.gatewayIpText.text.toString())
        assertTrue(binding.detectButton.isEnabled)
        // Detect stays usable for a retry, while the test button stays disabled.
        assertFalse(binding.testButton.isEnabled)
    }

    @Test
    fun detectionWithoutGatewayKeepsTheTestDisabled() {
        val binding = launch()
        // A gateway of 0 makes getDefaultGateway return null.
        setGateway(0)

        binding.detectButton.performClick()

        assertEquals(context.getString(R.string.not_detected), binding.gatewayIpText.text.toString())
        assertEquals(context.getString(R.string.error_no_gateway), binding.statusMessage.text.toString())
        assertFalse(binding.testButton.isEnabled)
    }

    @Test
    fun speedTestShowsResultsAndCopiesThem() {
        val binding = launch()

        binding.testButton.performClick()
        // Idling the main looper runs the tasks that have been posted to it. Sleeping between
        // passes gives background work time to post more, until the test button is enabled again
        // or 120 s have passed.
        val deadline = System.currentTimeMillis() + 120_000
        while (!binding.testButton.isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the deadline passes first, these assertions fail; the loop itself never fails.
        assertEquals(View.VISIBLE, binding.resultsCard.visibility)
        assertEquals(
            "Отправлено: 50 | Получено: 50 | Потеряно: 0 (0.0%)",
            binding.packetsText.text.toString()
        )
        assertTrue(binding.avgPingText.text.toString().endsWith(" мс"))
        assertTrue(binding.qualityText.text.isNotEmpty())
        // Progress ends at 50, the ping count, which is also its max.
        assertEquals(50, binding.progressBar.progress)
        assertEquals(binding.progressBar.max, binding.progressBar.progress)
        assertEquals(View.VISIBLE, binding.copyButton.visibility)
        assertEquals(context.getString(R.string.test_completed), binding.statusMessage.text.toString())

        binding.copyButton.performClick()

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is split into lines: the first must be the title, and the gateway and
        // packet lines may appear anywhere.
        val lines = clipboard.primaryClip!!.getItemAt(0).text.lines()
        assertEquals("Тест скорости до шлюза", lines[0])
        assertTrue(lines.contains("Шлюз по умолчанию: 127.0.0.1"))
        assertTrue(lines.contains(binding.packetsText.text.toString()))
    }
}
