package com.garviza.wmquestions.questions.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/**
 * Estado guardado de una respuesta: sus valores por clave.
 */
public class SavedState extends View.BaseSavedState {

    public SparseArray<String> answers;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in) {
        super(in);
        int size = in.readInt();
        answers = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            answers.put(in.readInt(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = answers == null ? 0 : answers.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(answers.keyAt(i));
            out.writeString(answers.valueAt(i));
        }
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
