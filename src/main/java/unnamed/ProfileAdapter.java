/*
 * Feeds a RecyclerView with one row per ProfileRowType, from PHOTOS_ROW to the last constant. The
 * photos row is inflated as its own view type. When it is bound, it hands the owner fragment a
 * grid whose adapter reads the owner's photo list and whose taps go back to the owner. Every other
 * row is an attribute row: onBindViewHolder picks a label and a value from the owner's current
 * profile, and it hides the value line when the value is empty.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.myprofile.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of a profile screen (ProfileRowType): the photo grid, then the profile's attributes. */
public final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseProfileFragment owner;
    /**
     * Constants declared before PHOTOS_ROW are left out. The sublist is copied into an ArrayList,
     * so rows can be added or removed.
     */
    public final List<ProfileRowType> items =
            new ArrayList<ProfileRowType>(Arrays.asList(ProfileRowType.values()).subList(ProfileRowType.PHOTOS_ROW.ordinal(), ProfileRowType.values().length));
    /**
     * Read in onCreateViewHolder, so it must be set before holders are created; holders made
     * earlier keep the listener they were given.
     */
    public ItemListener listener;

    public ProfileAdapter(BaseProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types: 1 for the photos row and 0 for every attribute row, which
        // onCreateViewHolder relies on.
        return items.get(position) == ProfileRowType.PHOTOS_ROW ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new RecyclerView.ViewHolder(StringUtil.inflate(parent, R.layout.profile_photos_row, parent, false)) {
            };
        View view = StringUtil.inflate(parent, R.layout.profile_attribute_row, parent, false);
        MultiSelectViewHolder holder = new MultiSelectViewHolder(view, listener);
        // The child views are looked up once here, so binding does not search the layout again.
        holder.primaryText = view.findViewById(R.id.primaryText);
        holder.secondaryText = view.findViewById(R.id.secondaryText);
        holder.spinner = view.findViewById(R.id.spinner);
        holder.multiSelectSpinner = view.findViewById(R.id.multiSelectSpinner);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProfileRowType row = items.get(position);
        UserProfile profile = owner.profile;
        if (row == ProfileRowType.PHOTOS_ROW) {
            // The owner fragment must also implement PhotoListOwner, or this cast throws
            // ClassCastException.
            final PhotoListOwner photos = (PhotoListOwner) owner;
            // Each rebind replaces the owner's gallery reference and gives it a new grid adapter
            // over the current photo list.
            owner.gallery = viewHolder.itemView.findViewById(R.id.gallery);
            owner.gallery.setAdapter(new PhotoGridAdapter(photos.getPhotoList()));
            owner.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photos.onPhotoClick(position);
                }
            });
            // The photos row holder is not a MultiSelectViewHolder, so it must not reach the cast
            // below.
            return;
        }
        Resources res = owner.getResources();
        String label;
        // Rows that set no value, such as the headers, the name and the introduction, keep "" and
        // get their secondary line hidden.
        String value = "";
        switch (row) {
            case NAME_ROW:
                label = profile.name;
                break;
            case INTRODUCTION_ROW:
                label = profile.introduction;
                break;
            case ABOUT_ME_HEADER:
                label = res.getString(R.string.simple_myattributes);
                break;
            case ABOUT_ME_GENDER:
                label = res.getString(R.string.attribute_sex);
                value = res.getString(profile.gender.getLabelRes());
                break;
            case ABOUT_ME_AGE:
                label = res.getString(R.string.attribute_age);
                // An age of 0 means unset and becomes "", which hides the value line.
                value = profile.age == 0 ? "" : String.valueOf(profile.age);
                break;
            case ABOUT_ME_RELATIONSHIP_STATUS:
                label = res.getString(R.string.attribute_relationship_status);
                value = res.getString(profile.relationshipStatus.getLabelRes());
                break;
            case ABOUT_ME_INTERESTS:
                label = res.getString(R.string.attribute_aboutme);
                value = profile.interests;
                break;
            case ABOUT_ME_SPOKEN_LANGUAGES:
                label = res.getString(R.string.attribute_spoken_languages);
                value = ProfileLabels.describeLanguages(profile.languages);
                break;
            case LOOKING_FOR_HEADER:
                label = res.getString(R.string.simple_lookingfor);
                break;
            case LOOKING_FOR_GENDER:
                label = res.getString(R.string.attribute_sex);
                value = res.getString(profile.genderFilter.getSeekingLabelRes());
                break;
            case LOOKING_FOR_AGE:
                label = res.getString(R.string.attribute_age);
                // Both bounds fill the format's placeholders; for example, 18 and 30 give the
                // resource text with "18" and "30".
                value = res.getString(R.string.profile_search_age, String.valueOf(profile.seekingLowAge), String.valueOf(profile.seekingHighAge));
                break;
            case LOOKING_FOR_HERE_FOR:
                label = res.getString(R.string.attribute_here_for);
                value = ProfileLabels.describeHereFor(profile.settings);
                break;
            // Any other row lands here and shows the in-details text.
            default:
                label = res.getString(R.string.attribute_lookingfor);
                value = profile.inDetails;
                break;
        }
        MultiSelectViewHolder holder = (MultiSelectViewHolder) viewHolder;
        holder.primaryText.setText(label);
        holder.secondaryText.setText(value);
        // A null or empty value collapses the line with GONE, so it takes no space.
        holder.secondaryText.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The photo grid's cells: each photo's thumbnail (a MediaRef, or a Drawable such as the "add photo" cell). */
    static final class PhotoGridAdapter extends BaseAdapter {
        private final List photos;

        PhotoGridAdapter(List photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one. This adapter only ever returns
            // ImageViews, so the cast holds.
            ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = parent.getResources().getDimensionPixelSize(R.dimen.profile_photo_size);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each list element must be a ProfilePhoto whose photo is either a MediaRef holding a
            // Drawable value or a Drawable itself.
            Object thumbnail = ((ProfilePhoto) photos.get(position)).photo;
            cell.setImageDrawable(thumbnail instanceof MediaRef ? (Drawable) ((MediaRef) thumbnail).getValue() : (Drawable) thumbnail);
            return cell;
        }
    }
}
