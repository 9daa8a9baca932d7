// Stand-in for the traceroute engine (no served artifact): resolves the endpoint, probes it as one hop and reports each step to the listener.
package com.opensignal.sdk.data.traceroute;

import java.net.InetAddress;

import org.json.JSONObject;

public final class Traceroute {
   public void start(String endpoint, TracerouteListener listener) {
      listener.onStart(endpoint);
      listener.onEndpoint(endpoint);
      try {
         InetAddress address = InetAddress.getByName(endpoint);
         listener.onEndpointResolved(address.getHostAddress());
         listener.onProgress("1");
         long start = System.nanoTime();
         boolean reached = address.isReachable(2000);
         long rttMs = (System.nanoTime() - start) / 1000000L;
         listener.onResult(new JSONObject().put("hop", 1).put("ip", address.getHostAddress()).put("reached", reached).put("rtt_ms", rttMs).toString());
         listener.onFinish(endpoint);
      } catch (Exception e) {
         listener.onError(String.valueOf(e));
      }
   }
}
