/*
 * Collects per-filter results for one app and packs them into a single result object. Each filter
 * id maps to a value bit, a presence bit, a latest long value and a list of long values. The first
 * constructor restores earlier data and the second starts empty. apply folds one FilterOutcome
 * into this state, and buildResult packs the whole state, under the given filter id, together with
 * any previous filterData.
 */
package app.measurement;

import collect.CompactMap;

import com.google.android.gms.internal.measurement.G0_2;
import com.google.android.gms.internal.measurement.S6;
import com.google.android.gms.internal.measurement.U6;
import com.google.android.gms.internal.measurement.r6_2;
import com.google.android.gms.internal.measurement.y2_2;
import com.google.android.gms.internal.measurement.z6_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MeasurementFilterState {
    public final String appId;
    public final CompactMap latestLongValues;
    public S6 filterData;
    public final boolean isNew;
    public final CompactMap longListValues;
    /**
     * booleanValues holds each filter's matched value, and booleanPresence marks the ids whose
     * outcome carried a result.
     */
    public final BitSet booleanValues;
    public final BitSet booleanPresence;

    public final EventHandler owner;

    public MeasurementFilterState(EventHandler owner, String appId, S6 filterData, BitSet booleanValues, BitSet booleanPresence, CompactMap latestLongValues, CompactMap valuesToCopy) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.appId = appId;
        this.booleanValues = booleanValues;
        this.booleanPresence = booleanPresence;
        this.latestLongValues = latestLongValues;
        this.longListValues = new CompactMap<>();
        // Each restored single value becomes a one-element list, so later apply calls can append
        // to it or clear it.
        for (Integer integer : (Iterable<Integer>) (Iterable) (CompactMap.KeySet) valuesToCopy.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) valuesToCopy.get(integer));
            this.longListValues.put(integer, arrayList);
        }
        // Restored state reports isNew false and keeps filterData for buildResult to pass along.
        this.isNew = false;
        this.filterData = filterData;
    }

    public MeasurementFilterState(EventHandler owner, String appId) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.appId = appId;
        // Fresh state has isNew true and no filterData, so buildResult leaves the previous data
        // unset.
        this.isNew = true;
        this.booleanValues = new BitSet();
        this.booleanPresence = new BitSet();
        this.latestLongValues = new CompactMap<>();
        this.longListValues = new CompactMap<>();
    }

    public final void apply(FilterOutcome outcome) {
        int filterId = outcome.getFilterId();
        // Presence and value are tracked separately: an outcome with a result but a null matched
        // sets only the presence bit.
        if (outcome.result != null) {
            this.booleanPresence.set(filterId, true);
        }
        Boolean bool = outcome.matched;
        if (bool != null) {
            this.booleanValues.set(filterId, bool.booleanValue());
        }
        if (outcome.timestamp != null) {
            Integer key = filterId;
            CompactMap latestValues = this.latestLongValues;
            Long previous = (Long) latestValues.get(key);
            // The value is divided by 1000 with truncation, and only the largest one is kept. With
            // 6 stored, a timestamp of 5999 gives 5 and is ignored, while 7000 gives 7 and
            // replaces it.
            long longValue = outcome.timestamp / 1000;
            if (previous == null || longValue > previous.longValue()) {
                latestValues.put(key, Long.valueOf(longValue));
            }
        }
        if (outcome.sequenceTimestamp != null) {
            Integer key2 = filterId;
            CompactMap sequenceValues = this.longListValues;
            List list = (List) sequenceValues.get(key2);
            if (list == null) {
                list = new ArrayList();
                sequenceValues.put(key2, list);
            }
            if (outcome.clearsSequence()) {
                list.clear();
            }

            y2_2.a();
            AppMeasurement appMeasurement = this.owner.app;
            AppConfig config = appMeasurement.config;
            ConfigKey flag = ConfigKeys.DEDUPE_SEQUENCE_VALUES;
            String str = this.appId;
            // With DEDUPE_SEQUENCE_VALUES on for this appId, a second clear condition applies and
            // a value is added only if it is not already in the list. With the flag off, every
            // value is appended, duplicates included.
            if (config.getFlag(str, flag) && outcome.clearsDedupedSequence()) {
                list.clear();
            }
            y2_2.a();
            if (appMeasurement.config.getFlag(str, flag)) {
                Long seconds = outcome.sequenceTimestamp / 1000;
                if (!list.contains(seconds)) {
                    list.add(seconds);
                    return;
                }
            } else {
                list.add(Long.valueOf(outcome.sequenceTimestamp.longValue() / 1000));
            }
        }
    }

    /**
     * The result is built in a fixed order: the filter id, isNew and any previous filterData
     * first. Then comes a new data object holding both bitsets through ProtoUtils.bitSetToLongs,
     * the latest values and the value lists, and this object is set last.
     */
    public final r6_2 buildResult(int filterId) {
        G0_2 resultBuilder = r6_2.F();
        resultBuilder.j();
        ((r6_2) resultBuilder.b).G(filterId);
        resultBuilder.j();
        ((r6_2) resultBuilder.b).J(this.isNew);
        S6 previousData = this.filterData;
        if (previousData != null) {
            resultBuilder.j();
            ((r6_2) resultBuilder.b).I(previousData);
        }

        G0_2 dataBuilder = S6.G();
        ArrayList valueWords = ProtoUtils.bitSetToLongs(this.booleanValues);
        dataBuilder.j();
        ((S6) dataBuilder.b).K(valueWords);
        ArrayList presenceWords = ProtoUtils.bitSetToLongs(this.booleanPresence);
        dataBuilder.j();
        ((S6) dataBuilder.b).I(presenceWords);
        CompactMap latestValues = this.latestLongValues;
        ArrayList latestProtos = null;
        if (latestValues != null) {
            ArrayList entries = new ArrayList(latestValues.size);
            for (Integer key : (Iterable<Integer>) (Iterable) (CompactMap.KeySet) latestValues.keySet()) {
                int intValue = key;
                Long value = (Long) latestValues.get(key);
                // Entries whose value is null are skipped.
                if (value != null) {
                    G0_2 entryBuilder = z6_2.C();
                    entryBuilder.j();
                    ((z6_2) entryBuilder.b).D(intValue);
                    long longValue = value;
                    entryBuilder.j();
                    ((z6_2) entryBuilder.b).E(longValue);
                    entries.add((z6_2) entryBuilder.m());
                }
            }
            latestProtos = entries;
        }

        if (latestProtos != null) {
            dataBuilder.j();
            ((S6) dataBuilder.b).M(latestProtos);
        }
        CompactMap sequenceValues = this.longListValues;
        List sequenceProtos;
        if (sequenceValues == null) {
            sequenceProtos = Collections.EMPTY_LIST;
        } else {
            ArrayList arrayList2 = new ArrayList(sequenceValues.size);
            for (Integer key2 : (Iterable<Integer>) (Iterable) (CompactMap.KeySet) sequenceValues.keySet()) {
                G0_2 sequenceBuilder = U6.D();
                int intValue2 = key2;
                sequenceBuilder.j();
                ((U6) sequenceBuilder.b).E(intValue2);
                List list = (List) sequenceValues.get(key2);
                if (list != null) {
                    // Sorting happens in place, so the state's own lists stay sorted after this
                    // call.
                    Collections.sort(list);
                    sequenceBuilder.j();
                    ((U6) sequenceBuilder.b).F(list);
                }
                // An id whose list is null still gets an entry carrying only its id.
                arrayList2.add((U6) sequenceBuilder.m());
            }
            sequenceProtos = arrayList2;
        }
        dataBuilder.j();
        ((S6) dataBuilder.b).O(sequenceProtos);
        resultBuilder.j();
        ((r6_2) resultBuilder.b).H((S6) dataBuilder.m());
        return (r6_2) resultBuilder.m();
    }
}
