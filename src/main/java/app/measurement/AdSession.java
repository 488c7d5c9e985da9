package app.measurement;

/** The ad units visible now: how many of each and since when. */
public final class AdSession {
    public final AppMeasurement app;
    public final collections.CompactMap visibleAds = new collections.CompactMap();
    public final collections.CompactMap adStartTimes = new collections.CompactMap();
    public long firstVisibleTime;

    public AdSession(AppMeasurement app) {
        this.app = app;
    }

    public void checkThread() {
        app.executor.checkOnWorkerThread();
    }

    /** One exposure of the ad unit ends; the last one removes it. */
    public void end(String adUnitId) {
        checkThread();
        Integer count = (Integer) visibleAds.get(adUnitId);
        if (count == null) {
            app.logger.error.log("Call to endAdUnitExposure for unknown ad unit id");
        } else if (count > 1) {
            visibleAds.put(adUnitId, count - 1);
        } else {
            visibleAds.remove(adUnitId);
            adStartTimes.remove(adUnitId);
        }
    }
}
