/*
 * Presents k questions drawn at random from a Level, with repeats possible. It stores the chosen
 * question indexes and lets the LevelView iteration read through them. Only the index list and the
 * current position go into a Parcel, so a restored view needs setLevel before getQuestion can
 * return questions.
 */
package com.mimenia.educative.baselibrary.objectmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RandomLevelView extends LevelView implements Parcelable {

    List<Integer> indexes;

    public RandomLevelView(Level level, int k) {
        // The count passed up is k, so iteration visits exactly k drawn indexes whatever the size
        // of the level.
        super(level, k);
        indexes = new ArrayList<>();
        int size = level.getQuestions().size();
        for (int i = 0; i < k; i++) {
            // Math.random is in [0,1). Scaling by size and truncating gives 0..size-1 evenly, so
            // size 5 gives indexes 0 to 4.
            int rand = (int) (size * Math.random());
            indexes.add(rand);
        }
    }

    public RandomLevelView() {
        indexes = new ArrayList<>();
    }

    @Override
    public Question getQuestion(int i) {
        // Position i is mapped through the drawn indexes, so indexes [3, 0, 3] make position 2
        // return question 3 again.
        return level.getQuestions().get(indexes.get(i));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(indexes.size());
        // written as a plain int array so that readIntArray can read it back
        int[] ind = new int[indexes.size()];
        for (int i = 0; i < ind.length; i++)
            ind[i] = indexes.get(i);
        dest.writeIntArray(ind);
        dest.writeInt(currentPos);
    }

    public static final Creator<RandomLevelView> CREATOR = new Creator<RandomLevelView>() {
        @Override
        public RandomLevelView createFromParcel(Parcel in) {
            return new RandomLevelView(in);
        }

        @Override
        public RandomLevelView[] newArray(int size) {
            return new RandomLevelView[size];
        }
    };

    public RandomLevelView(Parcel in) {

        // Reads in the order writeToParcel uses: count, index array, then current position, so
        // iteration resumes where it stopped.
        int size = in.readInt();
        int[] ind = new int[size];
        in.readIntArray(ind);
        indexes = new ArrayList<>();
        for (int i = 0; i < size; i++)
            indexes.add(ind[i]);
        currentPos = in.readInt();
        super.setCount(size);
    }
}
