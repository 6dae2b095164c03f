package unnamed;

import com.velromex.velromex.R;

/** A user's gender, and the gender that a user looks for; none is no answer (looking for: either). */
public enum Gender {
    none(R.string.no_answer_label, R.string.no_answer_label),
    male(R.string.attribute_sex_male, R.string.attribute_sex_male_small),
    female(R.string.attribute_sex_female, R.string.attribute_sex_female_small);

    private final int labelRes;
    private final int seekingLabelRes;

    Gender(int labelRes, int seekingLabelRes) {
        this.labelRes = labelRes;
        this.seekingLabelRes = seekingLabelRes;
    }

    /** The number that the app keeps for the gender. */
    public int getCode() {
        return ordinal();
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getSeekingLabelRes() {
        return seekingLabelRes;
    }
}
