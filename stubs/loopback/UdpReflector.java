// Stand-in for the UDP test servers that UdpTest measures against: a reflector on 127.0.0.1 that sends each datagram
// back unchanged to its sender, so the run id, sequence and send-time echo come back as the runners expect.
package loopback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class UdpReflector {
   private final DatagramSocket socket;

   public UdpReflector() throws IOException {
      socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
      Thread thread = new Thread(this::reflect, "udp-reflector");
      thread.setDaemon(true);
      thread.start();
   }

   public String host() {
      return socket.getLocalAddress().getHostAddress();
   }

   public int port() {
      return socket.getLocalPort();
   }

   public void stop() {
      socket.close();
   }

   private void reflect() {
      byte[] buffer = new byte[65536];
      DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
      while (!socket.isClosed()) {
         try {
            packet.setLength(buffer.length);
            socket.receive(packet);
            // The packet keeps the sender's address and the received length.
            socket.send(packet);
         } catch (IOException e) {
            // Closed, or one datagram that could not be answered: the next one is still served.
         }
      }
   }
}
