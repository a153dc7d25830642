/*
 * Adapts Conscrypt-backed SSL sockets so callers can check support, offer ALPN protocols with
 * session tickets enabled, and read back the negotiated protocol. The companion factory creates an
 * adapter only after checking both the platform and the socket. The adapter methods check the
 * socket again before every Conscrypt call.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  /**
   * This check is delegated to PlatformHolder and does not look at any socket.
   */
  override fun isPlatformSupported(): Boolean = PlatformHolder.Companion.isSupported()

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Sockets that are not Conscrypt sockets get null here, and no Conscrypt call is made.
    return if (isSupported(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      null
    }
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Other sockets are left unchanged. Only protocols is used to set the protocol list.
    if (isSupported(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      // The Protocol list is turned into name strings, in the order given, for Conscrypt's array
      // parameter.
      val os = ProtocolConverter.Companion.protocolNames(protocols).toTypedArray()
      Conscrypt.setApplicationProtocols(sslSocket, os)
    }
  }

  companion object {
    val factory: SocketAdapterFactory = object : SocketAdapterFactory {
      override fun isSupported(sslSocket: SSLSocket): Boolean {
        // Both conditions must hold here, while the adapter's own isSupported checks only the
        // socket.
        return PlatformHolder.Companion.isSupported() && Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
