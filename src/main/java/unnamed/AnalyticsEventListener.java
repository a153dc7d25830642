/*
 * Relays measurement events whose name is in the context's eventNames to the context's listener as
 * a message of type 2.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventListener implements MeasurementSdk.EventListener {
   public final AnalyticsContext context;

   public AnalyticsEventListener(AnalyticsContext analyticsContext) {
      this.context = analyticsContext;
   }

   @Override
   public final void onEvent(String str, String str2, Bundle bundle, long j) {
      if (context.eventNames.contains(str2)) {
         Bundle bundle2 = new Bundle();
         // The "events" key holds the encoding of this single event name.
         bundle2.putString("events", EventsEncoder.encode(str2));
         AnalyticsContext.getListener(context).onMessageTriggered(2, bundle2);
      }
   }
}
