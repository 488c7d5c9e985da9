package app.measurement;

/** One filter's evaluation: matched or not, and its timestamps in ms. */
public final class FilterOutcome {
    private final int filterId;
    public final Object result;
    public final Boolean matched;
    public final Long timestamp;
    public final Long sequenceTimestamp;
    private final boolean sequenceFilter;

    public FilterOutcome(int filterId, Boolean matched, Long timestamp, Long sequenceTimestamp, boolean sequenceFilter) {
        this.filterId = filterId;
        this.result = matched;
        this.matched = matched;
        this.timestamp = timestamp;
        this.sequenceTimestamp = sequenceTimestamp;
        this.sequenceFilter = sequenceFilter;
    }

    public int getFilterId() {
        return filterId;
    }

    /** A filter not in a sequence keeps only its latest time. */
    public boolean clearsSequence() {
        return !sequenceFilter;
    }

    /** A sequence filter that did not match starts its sequence again. */
    public boolean clearsDedupedSequence() {
        return sequenceFilter && Boolean.FALSE.equals(matched);
    }
}
