/*
 * Relationship statuses, each carrying the string resource id of its display label.
 */
package unnamed;

import com.velromex.velromex.R;

/** A user's relationship status (the profile JSON has its name in lower case). */
public enum RelationshipStatus {
    NoAnswer(R.string.no_answer_label),
    Complicated(R.string.attribute_relationship_status_complicated),
    Separated(R.string.attribute_relationship_status_separated),
    Dating(R.string.attribute_relationship_status_dating),
    Engaged(R.string.attribute_relationship_status_engaged),
    Married(R.string.attribute_relationship_status_married),
    Partnered(R.string.attribute_relationship_status_partnered),
    Single(R.string.attribute_relationship_status_single),
    Divorced(R.string.attribute_relationship_status_divorced);

    /**
     * ProfileAdapter passes this id to Resources.getString to show the profile's status; NoAnswer
     * maps to the generic no-answer label.
     */
    private final int labelRes;

    RelationshipStatus(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
