// Small replacement for Media3's playlist timeline: the child timelines of a playlist's sources,
// whose periods it holds together.
package app.player;

import java.util.HashMap;
import java.util.Map;

public final class CompositeTimeline extends Timeline {
    public final Timeline[] timelines;

    public CompositeTimeline(Timeline... timelines) {
        super(merge(timelines));
        this.timelines = timelines;
    }

    private static Map<Object, Period> merge(Timeline[] timelines) {
        Map<Object, Period> periods = new HashMap<>();
        for (Timeline timeline : timelines) periods.putAll(timeline.periods);
        return periods;
    }
}
