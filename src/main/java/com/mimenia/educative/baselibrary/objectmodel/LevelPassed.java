/*
 * Records the result of one passed level: its id, completion time, score and the completion time
 * it replaced. A time of -1 marks a record with no completion yet, and setLevelTime checks for it
 * before shifting the old time into last_time. Records move between Android components as
 * Parcelables, and writeToParcel and the Parcel constructor share one field order. Ids compare
 * without regard to case.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * A level that was passed.
 * This refers to a level inside a Game.
 */
public class LevelPassed implements Parcelable {

    private String levelId;
    /**
     * -1 is the sentinel for no recorded time, as checked in setLevelTime.
     */
    private long time = -1; // time of completion in ms
    private long last_time;
    private long score;

    /**
     * Reads fields in the order writeToParcel writes them: id, time, score, last_time. Changing
     * one order without the other mixes up values.
     */
    protected LevelPassed(Parcel in) {
        levelId = in.readString();
        time = in.readLong();
        score = in.readLong();
        last_time=in.readLong();        
    }

    /**
     * last_time stays 0 here, and a null id throws IllegalStateException.
     */
    public LevelPassed(String levelId, long time, long score) {
        this.levelId = levelId;
        this.time = time;
        this.score = score;
        checkLevelId();
    }

    protected LevelPassed(String levelId, long time, long score,long last_time) {
        this.levelId = levelId;
        this.time = time;
        this.score = score;
        this.last_time = last_time;
        checkLevelId();
    }

    public static List<LevelPassed> getSampleLevelsPassed() {

        List<LevelPassed> levels = new ArrayList<>();
        // Each sample uses the current time for both time and last_time and a fixed score of 1000.
        LevelPassed lv = new LevelPassed("id", DateTime.now().getMillis(), 1000, DateTime.now().getMillis());
        levels.add(lv);
        LevelPassed lv1 = new LevelPassed("id1", DateTime.now().getMillis(), 1000, DateTime.now().getMillis());
        levels.add(lv1);
        LevelPassed lv2 = new LevelPassed("id2", DateTime.now().getMillis(), 1000, DateTime.now().getMillis());
        levels.add(lv2);
        LevelPassed lv3 = new LevelPassed("id3", DateTime.now().getMillis(), 1000, DateTime.now().getMillis());
        levels.add(lv3);

        return levels;
    }

    private void checkLevelId() {
        if (levelId==null) {
            throw new IllegalStateException("the name of a level can not be null");
        }
    }

    public boolean hasId(String id) {
        if (levelId.equalsIgnoreCase(id)) return true;
        else return false;
    }

    public String getLevelId() {
        return levelId;
    }

    /**
     * Get the level completion time.
     * @return time in millis
     */
    public long getLevelTime() {
        return time;
    }

    /**
     * Get the previous level completion time.
     */
    public long getLastTime() {
        return last_time;
    }

    /**
     * Get the level score.
     */
    public long getLevelScore() {
        return score;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelTime(long time) {

        // saves the last level completion time
        if (this.time!=-1) {
            // Example: with time 30000, setLevelTime(25000) leaves last_time 30000 and time 25000;
            // from the initial -1, last_time is left unchanged.
            last_time=this.time;
        }
        this.time = time;
    }

    public void setLevelScore(long score) {
        this.score = score;
    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelId);
        dest.writeLong(time);
        dest.writeLong(score);
        dest.writeLong(last_time);
    }

    public static final Creator<LevelPassed> CREATOR = new Creator<LevelPassed>() {
        @Override
        public LevelPassed createFromParcel(Parcel in) {
            return new LevelPassed(in);
        }

        @Override
        public LevelPassed[] newArray(int size) {
            return new LevelPassed[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LevelPassed)) {
            // For any other type this falls back to Object.equals, which compares identity, so the
            // result is false.
            return super.equals(o);
        }
        LevelPassed other=(LevelPassed)o;
        // The id is compared ignoring case, as in hasId, while time, score and last_time must
        // match exactly.
        return (levelId.equalsIgnoreCase(other.levelId) && time==other.time && score==other.score && last_time==other.last_time);
    }

    @Override
    public String toString() {
        return String.format("levelId: %s, time: %s ms, " +
                " score: %d, last_time: %d ms", levelId, time, score, last_time);
    }

    public String getLevelTimeString() {

        // Prints minutes and seconds with at least two digits each, zero values included.
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .minimumPrintedDigits(2)
                .printZeroAlways()
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds()
                .toFormatter();

        int time = (int) getLevelTime();
        // normalizedStandard splits the millisecond count into fields: 75000 ms becomes 1 minute
        // 15 seconds and prints as "01:15", and leftover milliseconds are not printed.
        Period p = Period.millis(time).normalizedStandard();
        return periodFormatter.print(p);
    }

}
