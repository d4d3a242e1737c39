/*
 * Measures elapsed milliseconds over one or more start/stop runs, summing finished runs in
 * accumulated and timing the open run from beginDate to endDate or to now. startTime folds the
 * last run into accumulated, endTime closes the run and returns the total, getTimeLapse refuses
 * while running, and getPartialTimeLapse counts up to now. The state survives a Parcel round trip
 * with the running flag kept.
 */
package com.mimenia.educative.baselibrary.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ClassicTimeManager implements TimeManager, Parcelable {

    public static final Creator<ClassicTimeManager> CREATOR = new Creator<ClassicTimeManager>() {
        @Override
        public ClassicTimeManager createFromParcel(Parcel source) {
            return new ClassicTimeManager(source);
        }

        @Override
        public ClassicTimeManager[] newArray(int size) {
            return new ClassicTimeManager[size];
        }
    };
    boolean started = false;
    long accumulated = 0;
    Date beginDate;
    Date endDate;

    public ClassicTimeManager() {
    }

    /**
     * Reads in the order writeToParcel writes, lapse then flag. A running timer starts its run
     * again from the moment of restoring, so time spent parceled is not counted.
     */
    public ClassicTimeManager(Parcel source) {
        accumulated = source.readLong();
        started = source.readInt() > 0;
        if (started) {
            beginDate = new Date();
        }
    }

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
            accumulated = getTimeLapseInternal(false);
            endDate = null;
            started = true;
            beginDate = new Date();
        }
    }

    @Override
    public long endTime() {
        // When already stopped, the dates are left alone and the stored total is returned.
        if (started) {
            endDate = new Date();
            started = false;
        }
        return getTimeLapse();
    }

    @Override
    public long getTimeLapse() {
        return getTimeLapseInternal(false);
    }

    private long getTimeLapseInternal(boolean allowPartial) {

        if (!allowPartial && started) {
            throw new RuntimeException("The component should not be started");
        }
        long result = 0;
        // Never started, or restored while stopped: only accumulated counts.
        if (!started && endDate == null && beginDate == null) {
            result = accumulated;
        } else {
            // Example: started at 1000 ms and stopped at 4000 ms with accumulated 0 gives 3000;
            // restarting at 10000 folds that in, and a partial read at 12000 gives 5000.
            result = accumulated;
            if (endDate != null) {
                result += endDate.getTime() - beginDate.getTime();
            } else {
                result += new Date().getTime() - beginDate.getTime();
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole lapse so far, accumulated included, so the restored timer carries the
        // full elapsed time.
        dest.writeLong(getTimeLapseInternal(true));
        dest.writeInt((started) ? 1 : 0);
    }
}
