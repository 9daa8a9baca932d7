// Part of the stand-in for the traceroute engine (no served artifact): the callbacks it reports through.
package com.opensignal.sdk.data.traceroute;

public interface TracerouteListener {
   void onStart(String message);

   void onEndpoint(String endpoint);

   void onEndpointResolved(String endpoint);

   void onProgress(String message);

   void onResult(String result);

   void onError(String message);

   void onFinish(String message);
}
