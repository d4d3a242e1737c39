/*
 * Keeps the same start/stop timer contract using Joda-Time instants: finished runs are summed into
 * accumulated, and the open run is measured from beginTime to endTime or to now.
 */
package com.mimenia.educative.baselibrary.utils;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Default timer implementation using JodaTime library
 */
public class DefaultTimeManager implements TimeManager {

    boolean started = false;
    DateTime beginTime;
    DateTime endTime;
    long accumulated = 0;

    @Override
    public long getPartialTimeLapse() {
        return getTimeLapseInternal(true);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void startTime() {
        if (!started) {
            // A restart carries on from the lapse so far.
            if (endTime != null) {
                accumulated = getTimeLapseInternal(false);
                endTime = null;
            }
            beginTime = DateTime.now();
            started = true;
        }
    }

    @Override
    public long endTime() {
        if (started) {
            endTime = DateTime.now();
            started = false;
        }
        return getTimeLapse();
    }

    private long getTimeLapseInternal(boolean allowPartial) {

        if (!allowPartial && started) {
            throw new RuntimeException("The component should not be started");
        }

        // Millis-only period type so getMillis() yields the whole lapse
        Period p = new Period(beginTime, endTime != null ? endTime : DateTime.now(), PeriodType.millis());
        // Example: accumulated 3000 plus a current run of 2000 ms gives 5000.
        return accumulated + p.getMillis();
    }

    @Override
    public long getTimeLapse() {
        return getTimeLapseInternal(false);
    }


}
