// Small replacement for Media3's Timeline: its periods by uid, each with its window index and its
// start in that window.
package app.player;

import java.util.Map;

public class Timeline {
    public final Map<Object, Period> periods;

    public Timeline(Map<Object, Period> periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public Period getPeriodByUid(Object uid, Period period) {
        Period found = periods.get(uid);
        period.windowIndex = found.windowIndex;
        period.positionInWindowUs = found.positionInWindowUs;
        return period;
    }

    public static final class Period {
        public int windowIndex;
        public long positionInWindowUs;

        public Period(int windowIndex, long positionInWindowUs) {
            this.windowIndex = windowIndex;
            this.positionInWindowUs = positionInWindowUs;
        }
    }
}
