/*
 * Declares a measurement backend's operations: user property and conditional property queries, app
 * and instance ids, current screen, event ids, event logging, default parameters and ad unit
 * exposure.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
   List getConditionalUserProperties(String str, String str2);

   String getAppId();

   String getAppInstanceId();

   String getCurrentScreenClass();

   String getCurrentScreenName();

   long generateEventId();

   int getMaxUserProperties(String str);

   Map getUserProperties(String str, String str2, boolean z);

   void setDefaultEventParameters(Bundle bundle);

   void logEventInternal(String str, String str2, Bundle bundle);

   void logEvent(String str, String str2, Bundle bundle);

   void beginAdUnitExposure(String str);

   void endAdUnitExposure(String str);
}
