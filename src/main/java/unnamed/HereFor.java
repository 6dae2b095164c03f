package unnamed;

import com.velromex.velromex.R;

/** What a user is here for; a HereForMask keeps the choice (bit ordinal - 1 of each value but NoAnswer). */
public enum HereFor {
    NoAnswer(R.string.no_answer_label),
    Chat(R.string.attribute_here_for_chat),
    Friendship(R.string.attribute_here_for_friendship),
    Dating(R.string.attribute_here_for_dating),
    Casual(R.string.attribute_here_for_casual),
    VideoChat(R.string.attribute_here_for_videochat),
    PictureSwap(R.string.attribute_here_for_pictureswap),
    Professional(R.string.attribute_here_for_professional);

    private final int labelRes;

    HereFor(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
