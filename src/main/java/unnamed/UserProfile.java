/*
 * A serializable user profile with defaults: a placeholder name and introduction read from app
 * resources, empty device strings, Gender.none, NoAnswer status and a seeking range of 0 to 99.
 * Because construction reads resources, VelroMexApplication.instance must already exist.
 * setSeekingFilter turns an AgeRangeMask's bits into seekingLowAge and seekingHighAge. toString
 * builds a one-line summary that prints each field's value or "null".
 */
package unnamed;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserProfile implements Serializable, PictureFormat {
	
	private static final long serialVersionUID = 1L;

	public int age = 0;
	public AgeRangeMask seekingFilter;
	public Date creationDate;
	public Date birthDate;
	/**
	 * Field initializers run in order, so genderFilter also starts as Gender.none.
	 */
	public Gender gender = Gender.none, genderFilter = gender;
	public HereForMask settings = new HereForMask();
	public LanguageMask languages = new LanguageMask(SpokenLanguage.Unknown.getMask());
	public List profilePhotos = new ArrayList<ProfilePhoto>();
	public RelationshipStatus relationshipStatus = RelationshipStatus.NoAnswer;
	public String
		deviceModel = "",
		deviceSystemName = "",
		deviceSystemVersion = "",
		introduction = VelroMexApplication.instance.getString(R.string.profile_introduction_placeholder),
		interests = "",
		inDetails,
		name = VelroMexApplication.instance.getString(R.string.profile_name_placeholder),
		creationFriendCode = "";
	/**
	 * The range stays 0 to 99 until setSeekingFilter derives it from a mask.
	 */
	public int seekingHighAge = 99, seekingLowAge = 0;

	public final void setSeekingFilter(AgeRangeMask filter) {
		// A null filter leaves both ages unchanged but is still stored.
		if (filter != null) {
			long filterBits = filter.bits;
			long highestBit;
			// lowest set bit gives the lower bound
			seekingLowAge = filterBits <= 0L ? 0 : AgeRange.fromMask(-filterBits & filterBits).getMinAge();
			if (filterBits <= 0L) {
				seekingHighAge = 0;
			} else {
				// isolate the highest set bit for the upper bound
				highestBit = filterBits;
				// The five shifts copy the top set bit into the 31 bits below it, and the XOR then
				// keeps only that bit: 22 becomes 31, and 31 ^ 15 = 16.
				highestBit |= highestBit >> 16;
				highestBit |= highestBit >> 8;
				highestBit |= highestBit >> 4;
				highestBit |= highestBit >> 2;
				highestBit |= highestBit >> 1;
				highestBit ^= highestBit >> 1;
				seekingHighAge = AgeRange.fromMask(highestBit).getMaxAge();
			}
		}

		seekingFilter = filter;
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Profile : ");
		if (languages != null) {
			buffer.append("Languages = ");
			buffer.append(languages);
		} else {
			buffer.append("mLanguages = null ");
		}

		if (interests != null) {
			buffer.append(", Interests = " + interests);
		} else {
			buffer.append(", Interests = null ");
		}

		if (deviceModel != null) {
			buffer.append(", mDeviceModel = " + deviceModel);
		} else {
			buffer.append(", DeviceModel = null ");
		}

		if (creationFriendCode != null) {
			buffer.append(", CreationFriendCode = " + creationFriendCode);
		} else {
			buffer.append(", CreationFriendCode = null ");
		}

		if (relationshipStatus != null) {
			buffer.append(", RelationshipStatus = " + relationshipStatus);
		} else {
			buffer.append(", RelationshipStatus = null ");
		}

		buffer.append(", SeekingLowAge = " + seekingLowAge);
		if (introduction != null) {
			buffer.append(", Intro = " + introduction);
		} else {
			buffer.append(", Intro = null ");
		}

		if (profilePhotos != null) {
			buffer.append("ProfilePhotos = ");
			// Photos are separated by ", " with none after the last; an empty list prints only its
			// label.
			for (int i = 0; i < profilePhotos.size(); ++i) {
				if (i != profilePhotos.size() - 1) {
					buffer.append(profilePhotos.get(i) + ", ");
				} else {
					buffer.append(profilePhotos.get(i));
				}
			}
		} else {
			buffer.append("mLanguages = null ");
		}

		if (deviceSystemName != null) {
			buffer.append(", DeviceSystemName = " + deviceSystemName);
		} else {
			buffer.append(", DeviceSystemName = null ");
		}

		buffer.append(", SeekingHighAge = " + seekingHighAge);
		if (deviceSystemVersion != null) {
			buffer.append(", DeviceSystemVersion = " + deviceSystemVersion);
		} else {
			buffer.append(", DeviceSystemVersion = null ");
		}

		if (name != null) {
			buffer.append(", Name = " + name);
		} else {
			buffer.append(", Name = null ");
		}

		buffer.append(", Age = " + age);
		if (gender != null) {
			buffer.append(", Gender = " + gender);
		} else {
			buffer.append(", Gender = null ");
		}

		if (inDetails != null) {
			buffer.append(", InDetails = " + inDetails);
		} else {
			buffer.append(", InDetails = null ");
		}

		return buffer.toString();
	}

}
