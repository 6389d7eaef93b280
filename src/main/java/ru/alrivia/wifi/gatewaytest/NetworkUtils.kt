/*
 * Reads the device's network state from Android system services and the Java interface list. It
 * reports whether a connection is up, a non-loopback IPv4 address, the DHCP gateway as dotted text
 * and the Wi-Fi name. Both Wi-Fi lookups fetch WifiManager through one private helper. Each lookup
 * returns null when the platform reports nothing usable.
 */
package ru.alrivia.wifi.gatewaytest

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null network info counts as not connected, because null == true is false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** The first IPv4 address of this device's network interfaces, loopback aside. */
    fun getLocalIpAddress(): String? {
        for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return null) {
            for (address in networkInterface.inetAddresses) {
                if (address is Inet4Address && !address.isLoopbackAddress) {
                    return address.hostAddress
                }
            }
        }
        return null
    }

    /** DHCP reports the gateway as an int whose lowest byte is the address's first part. */
    fun getDefaultGateway(context: Context): String? {
        val gateway = wifiManager(context).dhcpInfo?.gateway ?: return null
        if (gateway == 0) return null
        return (0 until 4).joinToString(".") { ((gateway shr (it * 8)) and 0xff).toString() }
    }

    fun getWifiSSID(context: Context): String? {
        val ssid = wifiManager(context).connectionInfo?.ssid?.removeSurrounding("\"")
        return if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") null else ssid
    }

    private fun wifiManager(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
