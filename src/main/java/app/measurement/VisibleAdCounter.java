/*
 * Runnable that records one ad becoming visible in an AdSession. It counts visible occurrences per
 * ad key, notes when the first ad became visible, and records each new ad's start time, capping
 * distinct tracked ads at 100.
 */
package app.measurement;

import collections.CompactMap;


import java.util.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class VisibleAdCounter implements Runnable {
    public final String key;
    public final long timestamp;
    public final AdSession session;

    public VisibleAdCounter(AdSession adSession, String key, long timestamp) {
        super();
        this.key = key;
        this.timestamp = timestamp;
        this.session = Objects.requireNonNull(adSession);
    }

    @Override
    public final void run() {
        AdSession session = this.session;
        session.checkThread();
        String str = this.key;
        Preconditions.checkNotEmpty(str);
        CompactMap arrayMap = session.visibleAds;
        boolean isEmpty = arrayMap.isEmpty();
        long j = this.timestamp;
        // firstVisibleTime is set only when nothing is tracked yet, before this key is added.
        if (isEmpty) {
            session.firstVisibleTime = j;
        }
        Integer num = (Integer) arrayMap.get(str);
        // A repeat key only bumps its count and keeps its first start time: key "a" seen at t1 and
        // then t2 ends with count 2 and start t1.
        if (num != null) {
            arrayMap.put(str, Integer.valueOf(num.intValue() + 1));
            return;
        }
        // At 100 distinct keys, a new key is dropped with a warning and gets no count or start
        // time.
        if (arrayMap.size >= 100) {
            AppLogger logger = session.app.logger;
            AppMeasurement.requireLogger(logger);
            logger.warning.log("Too many ads visible");
            return;
        }
        arrayMap.put(str, 1);
        session.adStartTimes.put(str, Long.valueOf(j));
    }
}
