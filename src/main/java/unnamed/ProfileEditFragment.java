/*
 * Edits the user's own profile and switches between view mode and edit mode, using the editing
 * flag it inherits. In edit mode, each attribute row opens its own editor: a text dialog, a
 * single-choice spinner, a multi-select list or a birth date picker. Editing starts by copying the
 * profile into draftProfile, so that a cancel can restore it. Saving checks the age, stores when
 * the age last changed, turns the profile into JSON and can queue an upload. Photos go through a
 * context menu, then a gallery pick or camera shot, then the crop activity, then
 * savePhotoAndThumbnail, which writes a 600 px square thumbnail and the full image to the cache
 * and appends the photo. The click handlers, the menu builder and the menu item handler all share
 * selectedIndex and menuType, so both must be set before a context menu opens.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;
import com.velromex.velromex.myprofile.ExpandableHeightGridView;
import com.velromex.velromex.myprofile.FullScreenAdActivity;
import com.velromex.velromex.myprofile.ImageGalleryActivity;
import com.velromex.widgets.MultiSelectSpinner;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Supplies the photo list for the grid and listens for selections from the single-choice spinners;
 * as the mode changes it flips the host activity's menu flags (showEditMenu, showSaveMenu,
 * showExtraMenu).
 */
public class ProfileEditFragment extends BaseProfileFragment
		implements PhotoListOwner, AdapterView.OnItemSelectedListener {

	/**
	 * Position of the photo the open context menu acts on. It is static, so every instance shares
	 * one value. onPhotoClick and savePhotoAndThumbnail set it; the caption, move and delete items
	 * read it, and refreshAgeState treats -1 as no selection.
	 */
	public static int selectedIndex;
	/**
	 * Chooses which item set onCreateContextMenu adds. onPhotoClick sets 1 for the add-photo cell
	 * and 3 for a real photo, and refreshAgeState sets 2; the value passes through
	 * RowCounts.ordinal before the switch.
	 */
	public int menuType;
	/**
	 * Uncropped source sent to the crop activity. It is kept because the crop result carries only
	 * the cropped image, while the full-size photo is saved from this original. It is cleared
	 * after each crop result.
	 */
	public Uri pendingCropUri;
	/**
	 * File written by the camera; deleted once the crop result has been handled.
	 */
	public File tempImageFile;
	/**
	 * Snapshot taken by startEditing and restored by resetDraft; the save handler also compares
	 * its age with the edited one to detect an age change.
	 */
	public UserProfile draftProfile = new UserProfile();
	/**
	 * JSON built by the last save; an upload is queued only when it is longer than two characters.
	 */
	public String profileJson = "";
	/**
	 * Sent with each saved profile as deviceModel; the next field, for example, gives "Android 30"
	 * on SDK level 30.
	 */
	public final String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
	public final String osVersion   = "Android " + Integer.valueOf(Build.VERSION.SDK_INT).toString();
	/**
	 * True when the settings store holds any ageSet value other than "0".
	 */
	public boolean ageIsSet = false;
	/**
	 * Raised by refreshAgeState when the age changed less than three days ago; while it is set,
	 * the birth date row ignores clicks.
	 */
	public boolean ageSetRecently = false;
	/**
	 * Makes onItemSelected skip one callback: the one the spinner fires when it gets its adapter
	 * and initial selection.
	 */
	public boolean ignoreNextSelection;
	/**
	 * Row being edited; onItemSelected uses it to decide which field to change, and
	 * refreshCurrentItem uses it to find the row to redraw.
	 */
	public ProfileRowType selectedAttribute;

	/**
	 * Starts on the photo row, so refreshCurrentItem targets the grid before any attribute row is
	 * clicked.
	 */
	public ProfileEditFragment() {
		ignoreNextSelection = false;
		selectedAttribute = ProfileRowType.PHOTOS_ROW;
	}

	/**
	 * The cropped image becomes the square thumbnail, and the bitmap loaded from original is
	 * written as the full-size image. An IOException from either write leaves the method before
	 * the photo is added, and onActivityResult swallows it.
	 */
	public final void savePhotoAndThumbnail(Uri original, Uri cropped)
			throws IOException
	{
		// Both images are decoded in full; only the cropped one's size drives the thumbnail math.
		Bitmap fullBitmap = DataSourceProvider.loadBitmap(original);
		Bitmap croppedBitmap = DataSourceProvider.loadBitmap(cropped);
		int width = croppedBitmap.getWidth();
		int height = croppedBitmap.getHeight();
		float fwidth = width;
		float fheight = height;
		float newwidth = 600F;
		Matrix matrix = new Matrix();
		Bitmap thumbnail;
		// scale the shorter side to 600 px, then take the centered square
		if (width > height)
		{
			// Landscape example: a 1600x1200 crop gives scale 600/1200 = 0.5 and a scaled image of
			// 800x600. centerX is 400, so the 600x600 square starts at x = 400 - 300 = 100.
			float scale = (newwidth * 1.0F) / fheight;
			matrix.postScale(scale, scale);
			thumbnail = Bitmap.createBitmap(croppedBitmap, 0, 0, (int)fwidth, (int)fheight, matrix, false);
			float centerX = thumbnail.getWidth() / 2.0F;
			// After scaling, the short side is 600, so the long side is at least 600 and the
			// square always fits inside.
			Bitmap square = Bitmap.createBitmap(thumbnail, (int)((double)centerX - (double)newwidth / 2D), 0, (int)newwidth, (int)newwidth);
			// createBitmap can hand back its input unchanged, so the intermediate is recycled only
			// when it is a separate bitmap from both the source and the square.
			if (thumbnail != croppedBitmap && thumbnail != square)
				thumbnail.recycle();
			thumbnail = square;
		}
		else
		{
			// Portrait and square crops scale by width. 1200x1600 gives scale 0.5 and 600x800,
			// with the square cut from y = 400 - 300 = 100. A 900x900 crop becomes 600x600 and is
			// cut from y = 0.
			float scale = (newwidth * 1.0F) / fwidth;
			matrix.postScale(scale, scale);
			thumbnail = Bitmap.createBitmap(croppedBitmap, 0, 0, (int)fwidth, (int)fheight, matrix, false);
			float centerY = thumbnail.getHeight() / 2.0F;
			Bitmap square = Bitmap.createBitmap(thumbnail, 0, (int)((double)centerY - (double)newwidth / 2D), (int)newwidth, (int)newwidth);
			if (thumbnail != croppedBitmap && thumbnail != square)
				thumbnail.recycle();
			thumbnail = square;
		}
		// Both names share one millisecond timestamp, so a thumbnail image<ms>.jpg pairs with its
		// full image image<ms>-full.jpg.
		Long tsLong = new Date().getTime();
		String fullFileNamePart = "image" + tsLong.toString() + "-full.jpg";
		String fileNamePart = "image" + tsLong.toString() + ".jpg";
		// Files go in a per-user folder under the application cache directory, named from
		// friendCode after FileNameUtil.makeSafe.
		String cPath = FileNameUtil.makeSafe(friendCode);
		String sPath = StringUtil.join((new StringBuilder()).append(VelroMexApplication.instance.getCacheDirPath()),
				File.separator, cPath);
		File fTemp = new File(sPath);
		boolean bDirsOk = true;
		// mkdirs runs only when the folder is missing; if it fails, nothing is written and no
		// photo is added.
		if (!fTemp.exists()) {
			bDirsOk = fTemp.mkdirs();
			Log.i("sf0", "MyProfileEditActivity:  saveBmps() : Making dirs " +
					fTemp.getAbsolutePath() + " bDirsOk = " + bDirsOk);
		}
	
		if (bDirsOk) {
			Log.i("sf0", "dir path ok " + sPath);
			// A null name from FileNameUtil.build skips that file and its ImageSource, but the
			// photo record is still added below.
			String smallFileName = FileNameUtil.build(fileNamePart, false);
			String fileName = fullFileNamePart;
			ProfilePhoto profilePhoto = new ProfilePhoto();
			// The record keeps the bare file names rather than the built paths; the save handler
			// sends these names in the JSON.
			profilePhoto.fileName = fileName;
			profilePhoto.thumbnailName = fileNamePart;
			profilePhoto.caption = "";
			// Both images use the same compress format at quality 75.
			Bitmap.CompressFormat bfmt = PictureFormat.compressFormat;
			if (smallFileName != null) {
				smallFileName = StringUtil.concat(sPath, "/", smallFileName);
				Log.i("sf0", "Writing thumnbail to " + smallFileName);
				// try-with-resources closes the stream even when compress or the write throws.
				try (FileOutputStream fileOut = new FileOutputStream(smallFileName)) {
					thumbnail.compress(bfmt, 75, fileOut);
				}
				// The thumbnail bitmap stays in memory as the drawable for the new photo after it
				// has been written.
				Drawable dr = new BitmapDrawable(VelroMexApplication.instance.getResources(), thumbnail);
				profilePhoto.photo = new ImageSource("my profile edit thumnbail.  FriendCode = " +
						friendCode, smallFileName, dr, false);
			}
			fileName = FileNameUtil.build(fileName, true);
			if (fileName != null) {
				fileName = StringUtil.concat(sPath, "/", fileName);
				Log.i("sf0", "Writing full size image to " + fileName);
				try (FileOutputStream fileOut = new FileOutputStream(fileName)) {
					fullBitmap.compress(bfmt, 75, fileOut);
				}
				Drawable dr = new BitmapDrawable(VelroMexApplication.instance.getResources(), fullBitmap);
				profilePhoto.photoData = new ImageSource("my profile edit large image.  FriendCode = " +
						friendCode, fileName, dr, true);
			}
			Log.i("sf0", "Setting profilePhoto");
			// The new photo is appended last and becomes the selection; refreshCurrentItem then
			// redraws the row of selectedAttribute, which taps on the grid set to the photo row.
			profilePhoto.selected = true;
			if(profile.profilePhotos == null){
				profile.profilePhotos = new ArrayList<>();
			}
			profile.profilePhotos.add(profilePhoto);
			selectedIndex = profile.profilePhotos.size() -1;
			refreshCurrentItem();
		} else {
			Log.i("WWHProfileEditH", "Unable to create directory path for pics " + sPath);
		}
	}


	/**
	 * First, in edit mode, it opens the existing-photo menu on the grid cell at selectedIndex.
	 * Then, for ages 12 to 98, it reads the age-change flag and time from the settings store,
	 * writing "0" defaults for any key that is missing.
	 */
	@Override
	public final void refreshAgeState() {
		if(editing){
			// Set before the menu opens, because onCreateContextMenu reads menuType while it
			// builds the items.
			menuType = 2;
			ViewGroup grid = gallery;
			if (grid != null) {
				// The grid is registered only around this call, so it has no context menu of its
				// own at other times.
				registerForContextMenu(grid);
				// The menu opens only if the grid has a child view at that position; a missing
				// child is skipped without error.
				if(selectedIndex != -1 && grid.getChildAt(selectedIndex) != null) {
					grid.showContextMenuForChild(grid.getChildAt(selectedIndex));
				}
				unregisterForContextMenu(grid);
			}
		}
		int age = profile.age;
		// Ages outside 12..98 skip the check and leave both flags as they were.
		if (age >= 12 && age < 99) {
			// Settings values are stored as strings, so the flag is compared with "0" and the time
			// is parsed as a long.
			String sAgeSet = VelroMexApplication.instance.settingsStore.loadValues().get("ageSet");
			if (sAgeSet != null) {
				Log.i("AgeSetHelper", (new StringBuilder()).append("MyProfileEditActivity getAgeIsSet().  Found ageIsSet in db.  ageIsSet = ").append(sAgeSet).toString());
				try {
					ageIsSet = !sAgeSet.equals("0");
				} catch(Exception e) {
					Log.e("AgeSetHelper", "error when ageset getting from statemap", e);
					ageIsSet = true;
				}
			} else {
				Log.i("AgeSetHelper", "MyProfileEditActivity getAgeIsSet().  did not find ageIsSet in db.   Adding ageIsSet = false to table");
				PreferenceStore stateStore = VelroMexApplication.instance.settingsStore;
				// The missing key is written as "0", and the reloaded map replaces the
				// application's settings so other readers see the new entry.
				stateStore.insert("ageSet", "0");
				Log.i("AgeSetHelper", "MyProfileEditActivity getAgeIsSet().  after adding getAgeIsSet = false to table");
				HashMap stateMap = stateStore.loadValues();
				VelroMexApplication.instance.settings = stateMap;
				ageIsSet = false;
			}
			sAgeSet = VelroMexApplication.instance.settingsStore.loadValues().get("ageSetTime");
			long lAgeSetLastTime = 0L;
			if (sAgeSet != null) {
				Log.i("AgeSetHelper", (new StringBuilder()).append("MyProfileEditActivity getAgeIsSet().  Found sAgeSetLastTime in db.  sAgeSetLastTime = ").append(sAgeSet).toString());
				try {
					// A time that does not parse falls back to 0, which puts it far outside the
					// three-day window.
					lAgeSetLastTime = Long.valueOf(sAgeSet);
				} catch (Exception ace) {
					lAgeSetLastTime = 0L;
				}
			} else {
				Log.i("AgeSetHelper", "MyProfileEditActivity getAgeLastSetTime().  did not find sAgeSetLastTime in db.   Adding sAgeSetLastTime = 0 to table");
				PreferenceStore stateStore = VelroMexApplication.instance.settingsStore;
				stateStore.insert("ageSetTime", "0");
				Log.i("AgeSetHelper", "MyProfileEditActivity getAgeLastSetTime().  after adding sAgeSetLastTime = 0 to table");
				HashMap stateMap = stateStore.loadValues();
				VelroMexApplication.instance.settings = stateMap;
			}
			// Three days is 259,200,000 ms. A change stored 86,400,000 ms ago (one day) counts as
			// recent; one stored four days ago does not.
			long lThreeDays = DateUtils.DAY_IN_MILLIS * 3L;
			long lNow = (new Date()).getTime();
			// ageSetRecently is only ever raised here, never lowered.
			if (ageIsSet && lNow - lAgeSetLastTime < lThreeDays) {
				ageSetRecently = true;
				return;
			}
		}
	}


	/**
	 * In view mode a tap shows the photos; in edit mode it opens a context menu for the tapped
	 * cell.
	 */
	@Override
	public final void onPhotoClick(int pos) {
		if(!editing) {
			VelroMexApplication app = VelroMexApplication.instance;
			boolean launchfullscreen = false;
			boolean adsEnabled = SubscriptionState.getInstance().fullScreenAdsEnabled;
			// When full-screen ads are enabled and the shared countdown is 0, the countdown is
			// reset to 4 and this tap opens the ad screen instead of the gallery. The ad screen
			// receives the same photos and position.
			if (adsEnabled && app.adCountdown == 0) {
				app.adCountdown = 4;
				launchfullscreen = true;
			}
			if (launchfullscreen) {
				Log.i("sf0", "launchFullScreenAdPage");
				Bundle bundle = new Bundle();
				PhotosRef photosRef = new PhotosRef();
				photosRef.setPhotos(profile.profilePhotos);
				bundle.putSerializable("photosRef", photosRef);
				bundle.putBoolean("fromProfile", true);
				bundle.putInt("selectedItem", pos);
				Log.i("sf0", "launchFullScreenAdPage 2");
				Intent intent = new Intent(getActivity(), FullScreenAdActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// The gallery opens only when the profile has at least one photo; otherwise the
				// tap does nothing.
				if (profile != null) {
					List photos = profile.profilePhotos;
					if (photos != null) {
						if (photos.size() > 0) {
							Bundle bundle = new Bundle();
							PhotosRef photosRef = new PhotosRef();
							if(photosRef.getPhotos() == null){
								photosRef.setPhotos(photos);
							}
							bundle.putSerializable("photosRef", photosRef);
							bundle.putBoolean("fromProfile", true);
							bundle.putInt("selectedItem", pos);
							Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			}
		} else {
			View view = this.getView();
			selectedAttribute = ProfileRowType.PHOTOS_ROW;
			ExpandableHeightGridView gallery = (ExpandableHeightGridView) view.findViewById(R.id.gallery);
			Log.i("sf0", "Gallery count = " + gallery.getCount());
		
			// Under 12 photos, getPhotoList's edit list ends with one extra cell. At 12 there is
			// none, so every tap here is on a real photo.
			if ((profile.profilePhotos.size()) < 12) {
				// the last cell is the "add photo" placeholder
				if (pos == gallery.getCount() - 1) {
		
					selectedIndex = pos;
					Activity activity = getActivity();
					// Set before openContextMenu, because onCreateContextMenu reads it when the
					// menu is built.
					menuType = 1;
					ExpandableHeightGridView grid = this.gallery;
					registerForContextMenu(grid);
					activity.openContextMenu(grid);
					unregisterForContextMenu(grid);
		
				} else {
					// The position is recorded so the caption, move and delete items know which
					// photo to act on.
					selectedIndex = pos;
					Activity activity = getActivity();
					menuType = 3;
					ExpandableHeightGridView grid = this.gallery;
					registerForContextMenu(grid);
					activity.openContextMenu(grid);
					unregisterForContextMenu(grid);
				}
			} else {
				selectedIndex = pos;
				Activity activity = getActivity();
				menuType = 3;
				ExpandableHeightGridView grid = this.gallery;
				registerForContextMenu(grid);
				activity.openContextMenu(grid);
				unregisterForContextMenu(grid);
	
			}
		}
	}

	@Override
	public final int getTitleResId() {
		return R.string.criteria_editor_title;
	}

	/**
	 * Cancels an edit: the snapshot from startEditing becomes the profile again and a new empty
	 * draft takes its place. Outside edit mode it does nothing; inside it switches the menus back
	 * to Edit and redraws every row.
	 */
	@Override
	public final void resetDraft() {
		if(editing){
			profile = draftProfile;
			draftProfile = new UserProfile();
			refreshState(false);
			AbstractWHActivity activity = (AbstractWHActivity)this.hostActivity;
			activity.showEditMenu = true;
			activity.showSaveMenu = false;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Without an account it only sends request 25 through the dispatcher. When the dispatcher is
	 * busy, or there is no profile, it does nothing.
	 */
	public final void startEditing() {
		RequestDispatcher hub = SessionManager.getInstance().getRequestDispatcher();
		if (VelroMexApplication.instance.account == null) {
			hub.send(25);
		} else if (!hub.busy) {
			UserProfile current = profile;
			if(current == null){
				return;
			}
			// keep a copy of the current profile so that editing can be cancelled
			if(this.draftProfile != null) {
				// draft.profilePhotos must not be null, since it is cleared before the copy.
				UserProfile draft = this.draftProfile;
				draft.profilePhotos.clear();
				// The language and here-for masks copy only their bits, not the mask objects, so
				// later changes to the profile's masks do not reach the draft.
				draft.languages.bits = current.languages.bits;
				draft.interests = current.interests;
				draft.relationshipStatus = current.relationshipStatus;
				draft.seekingLowAge = current.seekingLowAge;
				draft.introduction = current.introduction;
				// The draft gets its own list holding the same photo objects, so reordering or
				// deleting photos during editing leaves the draft's order intact.
				for (int p = 0; p < current.profilePhotos.size(); p++) {
					draft.profilePhotos.add((ProfilePhoto) current.profilePhotos.get(p));
				}
				draft.seekingHighAge = current.seekingHighAge;
				draft.name = current.name;
				draft.age = current.age;
				draft.gender = current.gender;
				draft.inDetails = current.inDetails;
				draft.genderFilter = current.genderFilter;
				draft.settings.bits = current.settings.bits;
				draft.setSeekingFilter(current.seekingFilter);
				draft.birthDate = current.birthDate;
			}
			// refreshState(true) is the base-class call for entering edit mode; the flags then
			// show Save only, and invalidateOptionsMenu rebuilds the bar.
			refreshState(true);
			AbstractWHActivity activity = (AbstractWHActivity) this.hostActivity;
			activity.showEditMenu = false;
			activity.showExtraMenu = false;
			activity.showSaveMenu = true;
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * The row popup appears only in view mode; ProfileMenuListener receives the row type and the
	 * value 2.
	 */
	@Override
	public final void showRowMenu(ItemClickEvent itemClickEvent) {
		if (!editing) {
			PopupMenu popup = new PopupMenu(getActivity(), itemClickEvent.view);
			popup.inflate(R.menu.your_profile_menu);
			ProfileRowType currentAttr = adapter.items.get(itemClickEvent.position);
			PopupMenu.OnMenuItemClickListener profileMenuListener = new ProfileMenuListener(this, currentAttr, 2);
			popup.setOnMenuItemClickListener(profileMenuListener);
			popup.show();
		}
	}

	/**
	 * In view mode the base class handles the click. In edit mode the row's ordinal picks an
	 * editor, and selectedAttribute records the row for onItemSelected and refreshCurrentItem.
	 */
	@Override
	public final void onAttributeClick(ItemClickEvent itemClickEvent) {
		if(!editing) {
			super.onAttributeClick(itemClickEvent);
			return;
		}
		int pos = itemClickEvent.position;
		ProfileRowType currentAttr = adapter.items.get(pos);
		selectedAttribute = currentAttr;
		BaseHolder currentViewHolder = itemClickEvent.holder;
		int titleId = R.string.attribute_sex;
		int pos2 = 0;
		// ProfileRowType ordinals: 2-3 open the name and intro dialog, 5 and 7 single-choice
		// spinners, 6 the birth date picker, 8 and 14 free-text dialogs, and 9, 11, 12 and 13
		// multi-select lists. Any other row is ignored.
		switch (currentAttr.ordinal()) {
			case 2:
			case 3: {
				String name = profile.name;
				String intro = profile.introduction;
				Activity activity = getActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Not cancelable, so the dialog closes only through OK or Cancel.
				builder.setCancelable(false);
				builder.setTitle(R.string.profile_name_placeholder);
				LinearLayout nameAndIntro = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.myprofile_name_edit_dialog, null);
				EditText nameEditText = (EditText) nameAndIntro.findViewById(R.id.nameEditText);
				nameEditText.setWidth(1000);
				nameEditText.setText(name);
				String hintText = getActivity().getResources().getString(R.string.profile_name_placeholder);
				View.OnFocusChangeListener focusListener = new HintFocusListener(nameEditText, hintText);
				nameEditText.setOnFocusChangeListener(focusListener);
				EditText introEditText = (EditText) nameAndIntro.findViewById(R.id.introEditText);
				introEditText.setWidth(1000);
				introEditText.setHeight(200);
				introEditText.setText(intro);
				hintText = getActivity().getResources().getString(R.string.profile_introduction_placeholder);
				View.OnFocusChangeListener listener1 = new HintFocusListener(introEditText, hintText);
				introEditText.setOnFocusChangeListener(listener1);
				// Both cursors start at the end of the existing text.
				nameEditText.setSelection(nameEditText.getText().length());
				introEditText.setSelection(introEditText.getText().length());
				builder.setView(nameAndIntro);
				// The OK listener is given the whole inflated layout, which holds both fields.
				DialogInterface.OnClickListener dialogListener = new EditDialogListener(1, this, nameAndIntro);
				DialogInterface.OnClickListener cancelListener = new DismissClickListener(16);
				builder.setPositiveButton(android.R.string.ok, dialogListener);
				builder.setNegativeButton(android.R.string.cancel, cancelListener);
				builder.show();
				break;
			}
			case 5:
			case 7: {
				Spinner spinner = ((MultiSelectViewHolder) currentViewHolder).spinner;
				spinner.setOnItemSelectedListener(this);
				// Set before setAdapter and setSelection, which make the spinner report a
				// selection that the user did not make.
				ignoreNextSelection = true;
				ArrayList genderOptions;
				// Ordinal 5 gets gender options and ordinal 7 relationship options. The current
				// value's label is looked up so the spinner opens on it.
				if (currentAttr.ordinal() != 7) {
					spinner.setPromptId(R.string.attribute_sex);
					genderOptions = buildGenderOptions();
					OptionAdapter optionAdapter2 = new OptionAdapter(getActivity(), genderOptions);
					spinner.setAdapter(optionAdapter2);
					String profGend = getString(profile.gender.getLabelRes());
					int index = OptionItem.indexOfLabel(profGend, genderOptions);
					spinner.setSelection(index);
				} else {
					spinner.setPromptId(R.string.attribute_relationship_status);
					genderOptions = buildRelationshipOptions();
					OptionAdapter optionAdapter1 = new OptionAdapter(getActivity(), genderOptions);
					spinner.setAdapter(optionAdapter1);
					String profRel = getString(profile.relationshipStatus.getLabelRes());
					int index = OptionItem.indexOfLabel(profRel, genderOptions);
					spinner.setSelection(index);
				}
				// performClick opens the spinner's choice list straight away, without a second
				// tap.
				spinner.performClick();
				break;
			}
			case 6: {
				// While the age counts as changed in the last three days, this row ignores clicks.
				if(ageSetRecently) {
					return;
				}
				BirthDatePickerDialog picker = new BirthDatePickerDialog();
				// The picker reports the chosen date back to this fragment through its listener
				// field.
				picker.listener = this;
				picker.show(getFragmentManager(), "datepicker");
				break;
			}
			case 8: {
				Activity activity = getActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
				builder.setTitle(R.string.attribute_aboutme);
				EditText descripEditText = new EditText(activity);
				descripEditText.setWidth(1000);
				descripEditText.setHeight(200);
				descripEditText.setGravity(Gravity.TOP);
				descripEditText.setText(profile.interests);
				descripEditText.setSelection(descripEditText.getText().length());
				builder.setView(descripEditText);
				// SettingsDialogClickListener gets mode 0 here, mode 1 for the looking-for text
				// and mode 2 for photo captions.
				DialogInterface.OnClickListener descripDescriptListner = new SettingsDialogClickListener(this, descripEditText, 0);
				DialogInterface.OnClickListener descriptCancelListner = new DismissClickListener(13);
				builder.setPositiveButton(android.R.string.ok, descripDescriptListner);
				builder.setNegativeButton(android.R.string.cancel, descriptCancelListner);
				builder.show();
				break;
			}
			case 9:
			case 11:
			case 12:
			case 13: {
				// Each branch builds an option list and a checked array of the same length, plus
				// the summary text and title shown by the spinner.
				MultiSelectSpinner mSpinner = ((MultiSelectViewHolder) currentViewHolder).multiSelectSpinner;
				int attrOrdinal = currentAttr.ordinal();
				ArrayList mOptionsInLoop;
				String currentString;
				boolean[] mBoolsInLoop;
				if (attrOrdinal != 9) {
					if (attrOrdinal != 11) {
						if (attrOrdinal != 13) {
							// Ordinal 12: the age-range choices allowed for this user's age.
							mOptionsInLoop = buildAgeRangeOptions();
							UserProfile current = profile;
							// A missing seekingFilter becomes an empty mask, so no range starts
							// checked.
							if (current.seekingFilter == null) {
								current.seekingFilter = new AgeRangeMask(0L);
							}
							AgeRangeMask ageRangeMask = current.seekingFilter;
							AgeRangeMask mask = getAgeRangeMask();
							mBoolsInLoop = new boolean[mOptionsInLoop.size()];
							// This loop and buildAgeRangeOptions walk the same mask, so pos2
							// matches the option index. For example, with allowed ranges A, B, C
							// and only B's bit saved, the array is false, true, false.
							for (AgeRange ageRange : mask) {
								if ((ageRangeMask.bits & ageRange.getMask()) > 0L) {
									mBoolsInLoop[pos2] = true;
								}
								pos2++;
							}
							titleId = R.string.attribute_age;
							currentString = getString(R.string.attribute_age);
						} else {
							mOptionsInLoop = buildHereForOptions();
							HereForMask hereForMask = profile.settings;
							mBoolsInLoop = new boolean[mOptionsInLoop.size()];
							for (int i = 0; i < mOptionsInLoop.size(); i++) {
								// Each here-for option's value is its bit, so its checked state is
								// a bitwise test against the saved mask.
								mBoolsInLoop[i] = ((int) ((OptionItem) mOptionsInLoop.get(i)).value & hereForMask.bits) != 0;
							}
							currentString = ProfileLabels.describeHereFor(hereForMask);
							titleId = R.string.attribute_here_for;
						}
					} else {
						mOptionsInLoop = buildSeekingGenderOptions();
						Gender genderSeken = profile.genderFilter;
						mBoolsInLoop = new boolean[mOptionsInLoop.size()];
						// A genderFilter of none checks every option; otherwise only the option
						// whose value equals the filter's code is checked.
						for (; pos2 < mOptionsInLoop.size(); pos2++) {
							if ((int) ((OptionItem) mOptionsInLoop.get(pos2)).value == genderSeken.getCode()
									|| genderSeken == Gender.none) {
								mBoolsInLoop[pos2] = true;
							}
						}
						// titleId keeps its starting value in this branch.
						currentString = getString(genderSeken.getSeekingLabelRes());
					}
				} else {
					mOptionsInLoop = buildLanguageOptions();
					LanguageMask languageMask = profile.languages;
					mBoolsInLoop = new boolean[mOptionsInLoop.size()];
					for (int i = 0; i < mOptionsInLoop.size(); i++) {
						// Language option values are the languages' long masks, tested against the
						// saved bits.
						mBoolsInLoop[i] = (((OptionItem) mOptionsInLoop.get(i)).value & languageMask.bits) != 0L;
					}
					currentString = ProfileLabels.describeLanguages(languageMask);
					titleId = R.string.attribute_spoken_languages;
				}
				mSpinner.setPromptId(titleId);
				mSpinner.setItems(mOptionsInLoop, mBoolsInLoop, currentString, this, true);
				mSpinner.performClick();
				break;
			}
			case 14: {
				Activity activity = getActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
				builder.setTitle(R.string.attribute_lookingfor);
				EditText profLookEditText = new EditText(activity);
				profLookEditText.setWidth(1000);
				profLookEditText.setHeight(200);
				profLookEditText.setGravity(Gravity.TOP);
				profLookEditText.setText(profile.inDetails);
				profLookEditText.setSelection(profLookEditText.getText().length());
				builder.setView(profLookEditText);
				DialogInterface.OnClickListener lookingForForDescriptListener = new SettingsDialogClickListener(this, profLookEditText, 1);
				DialogInterface.OnClickListener lookingForCancelListener =  new DismissClickListener(14);
				builder.setPositiveButton(android.R.string.ok, lookingForForDescriptListener);
				builder.setNegativeButton(android.R.string.cancel, lookingForCancelListener);
				builder.show();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Returns, as one OR-ed mask, the age ranges a user of this age may pick as seeking filters.
	 * An unset age of 0 is treated as 18.
	 */
	public final AgeRangeMask getAgeRangeMask() {
		int mAge = profile.age;
		if (mAge == 0) {
			mAge = 18;
		}
		// Buckets: under 16 gives 1, 16 gives 2, 17 gives 3, 18 gives 4, 19 gives 5, and 20 or
		// more gives 6; an age of 0 becomes 18 and so bucket 4. The bucket then passes through
		// RowCounts.ordinal to give the group tested below.
		int profileAge = mAge < 16 ? 1 : mAge == 16 ? 2 : mAge == 17 ? 3 : mAge == 18 ? 4 : mAge == 19 ? 5 : 6;
		// Premium access changes the lists only for groups 3 and 4.
		boolean has18 = VelroMexApplication.instance.hasPremiumAccess();
		int ageGroup = RowCounts.ordinal(profileAge);
		AgeRange firstRange = AgeRange.ThirteenToFifteen;
		AgeRange secondRange = AgeRange.SixteenToSeventeen;
		AgeRange[] ranges;
		if (ageGroup == 1) {
			ranges = new AgeRange[]{firstRange, secondRange, AgeRange.Eighteen};
		} else if (ageGroup == 2) {
			ranges = new AgeRange[]{firstRange, secondRange, AgeRange.EighteenToNineteen};
		} else if (ageGroup == 3) {
			if (has18) {
				ranges = new AgeRange[]{AgeRange.EighteenToTwentyFour, AgeRange.TwentyFiveToThirtyFour,
						AgeRange.ThirtyFiveToFortyFour, AgeRange.FortyFivePlus};
			} else {
				ranges = new AgeRange[]{secondRange, AgeRange.SeventeenToNineteen, AgeRange.TwentyToTwentyFour,
						AgeRange.TwentyFiveToThirtyFour, AgeRange.ThirtyFiveToFortyFour, AgeRange.FortyFivePlus};
			}
		} else if (ageGroup == 4) {
			if (has18) {
				ranges = new AgeRange[]{AgeRange.EighteenToTwentyFour, AgeRange.TwentyFiveToThirtyFour,
						AgeRange.ThirtyFiveToFortyFour, AgeRange.FortyFivePlus};
			} else {
				ranges = new AgeRange[]{AgeRange.SeventeenToNineteen, AgeRange.TwentyToTwentyFour,
						AgeRange.TwentyFiveToThirtyFour, AgeRange.ThirtyFiveToFortyFour, AgeRange.FortyFivePlus};
			}
		} else if (ageGroup == 5) {
			ranges = new AgeRange[]{AgeRange.EighteenToTwentyFour, AgeRange.TwentyFiveToThirtyFour,
					AgeRange.ThirtyFiveToFortyFour, AgeRange.FortyFivePlus};
		} else {
			// Any other group gets only ThirteenToFifteen and SixteenToSeventeen.
			ranges = new AgeRange[]{firstRange, secondRange};
		}

		// The range masks are OR-ed together, so a bit repeated by two ranges is counted once.
		long mask = 0L;
		for (int i = 0; i < ranges.length; i++) {
			mask = mask | ranges[i].getMask();
		}
		return new AgeRangeMask(mask);
	}

	/**
	 * One option per range in the allowed mask, in the mask's iteration order, with the range's
	 * ordinal as its value. Ordinal 3 shows only its minimum age; every other range shows the
	 * formatted min-max string.
	 */
	public final ArrayList buildAgeRangeOptions() {
		ArrayList list = new ArrayList();
		AgeRangeMask mask = getAgeRangeMask();
		for (AgeRange ageRange : mask) {
			OptionItem optionItem = new OptionItem();
			Resources resources = VelroMexApplication.instance.getApplicationContext().getResources();
			String string = String.valueOf(ageRange.getMinAge());
			String maxString = String.valueOf(ageRange.getMaxAge());
			if (ageRange.ordinal() != 3) {
				string = resources.getString(R.string.profile_search_age, string, maxString);
			}
			optionItem.label = string;
			optionItem.value = ageRange.ordinal();
			list.add(optionItem);
		}
		return list;
	}

	/**
	 * EnumSet.allOf walks constants in declaration order, so pos equals each constant's ordinal
	 * and becomes the option value; onItemSelected indexes RelationshipStatus.values() with it.
	 * NoAnswer is added with value 0, then the list is sorted by label with the default locale's
	 * Collator, so the first entry depends on the labels.
	 */
	public final ArrayList buildRelationshipOptions(){
		ArrayList list = new ArrayList();
		int pos = 0;
		RelationshipStatus noAnswer = RelationshipStatus.NoAnswer;
		for(RelationshipStatus status : EnumSet.allOf(RelationshipStatus.class)) {
			if(status != noAnswer){
				OptionItem item = new OptionItem();
				item.label = getResources().getString(status.getLabelRes());
				int startId = pos;
				item.value = (long)startId;
				list.add(item);
			}
			int offset = pos;
			pos = offset + 1;
		}
		OptionItem item = new OptionItem();
		String string = getResources().getString(noAnswer.getLabelRes());
		item.value =0L;
		item.label = string;
		list.add(0, item);
		// The same build and sort run again in onItemSelected, which is what lets a spinner
		// position map back to this same option.
		OptionItem.sortByLabel(Collator.getInstance(), list);
		return list;
	}


	/**
	 * Option values are gender codes, not ordinals, to match the test against
	 * genderFilter.getCode() in onAttributeClick; none is left out.
	 */
	public final ArrayList buildSeekingGenderOptions() {
		ArrayList items = new ArrayList();
		Gender none = Gender.none;
		EnumSet<Gender> allGenders = EnumSet.allOf(Gender.class);
		for(Gender gender: allGenders){
			if(gender != none) {
				OptionItem item = new OptionItem();
				String s = getResources().getString(gender.getSeekingLabelRes());
				item.value = gender.getCode();
				item.label = s;
				items.add(item);
			}
		}
		Collator collator = Collator.getInstance();
		OptionItem.sortByLabel(collator, items);
		return items;
	}

	/**
	 * Each here-for option carries its bit in the profile's mask; NoAnswer is skipped.
	 */
	public final ArrayList buildHereForOptions() {
		ArrayList list = new ArrayList();
		for (HereFor hereFor : EnumSet.allOf(HereFor.class)) {
			if (hereFor != HereFor.NoAnswer) {
				OptionItem item = new OptionItem();
				String s = getResources().getString(hereFor.getLabelRes());
				item.label = s;
				int orNum;
				// bit value of each option in the "here for" mask
				switch (hereFor.ordinal()) {
					// For example, ordinal 5 gives 16, so that option shows as checked when the
					// mask has that bit. Ordinal 0 gives 0 and so never shows as checked, and
					// ordinals above 7 get 127.
					case 0:
						orNum = 0;
						break;
					case 1:
						orNum = 1;
						break;
					case 2:
						orNum = 2;
						break;
					case 3:
						orNum = 4;
						break;
					case 4:
						orNum = 8;
						break;
					case 5:
						orNum = 16;
						break;
					case 6:
						orNum = 32;
						break;
					case 7:
						orNum = 64;
						break;
					default:
						orNum = 127;
						break;
				}
				item.value = orNum;
				list.add(item);
			}
		}
		OptionItem.sortByLabel(Collator.getInstance(), list);
		return list;
	}

	/**
	 * Unknown and Unrecognized are skipped; each option's value is the language's mask, as tested
	 * in onAttributeClick.
	 */
	public final ArrayList buildLanguageOptions() {
		ArrayList list = new ArrayList();
		SpokenLanguage unRec = SpokenLanguage.Unrecognized;
		SpokenLanguage unk = SpokenLanguage.Unknown;
		EnumSet<SpokenLanguage> allSLanguages = EnumSet.allOf(SpokenLanguage.class);
		for(SpokenLanguage oneLanguage : allSLanguages) {
			if(oneLanguage == unk){
				continue;
			}
			if(oneLanguage == unRec){
				continue;
			}
			OptionItem item = new OptionItem();
			String s = getResources().getString(oneLanguage.getLabelRes());
			item.value = oneLanguage.getMask();
			item.label = s;
			list.add(item);
		}
		Collator collator = Collator.getInstance();
		OptionItem.sortByLabel(collator, list);
		return list;
	}

	/**
	 * Same scheme as buildRelationshipOptions: the value is the gender's ordinal (none still
	 * advances the count), none is added separately with value 0, and the list is sorted by label.
	 */
	public final ArrayList buildGenderOptions() {
		ArrayList items = new ArrayList();
		int pos = 0;
		Gender none = Gender.none;
		EnumSet<Gender> allGenders = EnumSet.allOf(Gender.class);
		for(Gender gender: allGenders){
			int incrementedPos;
			if(gender != none) {
				OptionItem item = new OptionItem();
				String s = getResources().getString(gender.getLabelRes());
				item.value = pos;
				item.label = s;
				items.add(item);
			}
			incrementedPos = pos + 1;
			pos = incrementedPos;
		}
		OptionItem noanswerItem = new OptionItem();
		String sNot = getResources().getString(none.getLabelRes());
		noanswerItem.value = 0L;
		noanswerItem.label = sNot;
		items.add(0,noanswerItem);
		Collator collator = Collator.getInstance();
		OptionItem.sortByLabel(collator, items);
		return items;
	}

	/**
	 * Applies a spinner choice to the profile. Any row other than ordinal 5 is treated as
	 * relationship status.
	 */
	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
		// the first callback comes from setting the initial selection
		if (ignoreNextSelection) {
			ignoreNextSelection = false;
			return;
		}

		if (selectedAttribute.ordinal() != 5) {
			OptionItem item;
			// The option list is rebuilt and indexed by position i. The stored ordinal in that
			// option picks the enum constant, so if position 2 holds value 4, values()[4] is
			// stored.
			item = (OptionItem) buildRelationshipOptions().get(i);
			profile.relationshipStatus = RelationshipStatus.values()[(int) item.value];
		} else {
			OptionItem item;
			item = (OptionItem) buildGenderOptions().get(i);
			profile.gender = Gender.values()[(int) item.value];
		}
		// Only the edited row is redrawn.
		int position = adapter.items.indexOf(selectedAttribute);
		adapter.notifyItemChanged(position);
	}

	/**
	 * The caption dialog is prefilled with caption and puts the cursor after it. Unlike the
	 * attribute dialogs it stays cancelable, and OK goes to SettingsDialogClickListener mode 2.
	 */
	public final void showCaptionDialog(String caption) {
		Activity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.photo_caption);
		EditText editText = new EditText(activity);
		editText.setWidth(1000);
		editText.setHeight(200);
		int gravity = Gravity.TOP;
		editText.setGravity(gravity);
		editText.setText(caption);
		int position = editText.getText().length();
		editText.setSelection(position);
		builder.setView(editText);
		DialogInterface.OnClickListener captListener = new SettingsDialogClickListener(this, editText, 2);
		DialogInterface.OnClickListener cancelListener = new DismissClickListener(15);
		int okStr = android.R.string.ok;
		builder.setPositiveButton(okStr, captListener);
		int cancelStr = android.R.string.cancel;
		builder.setNegativeButton(cancelStr, cancelListener);
		builder.show();
	}

	/**
	 * The row is found by its attribute type in the adapter's list rather than by a stored
	 * position.
	 */
	public final void refreshCurrentItem() {
		int position = adapter.items.indexOf(selectedAttribute);
		adapter.notifyItemChanged(position);
	}

	/**
	 * Save stays hidden until editing starts.
	 */
	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((AbstractWHActivity) this.hostActivity).showSaveMenu = false;
	}

	/**
	 * Undoes onResume's add to the host's active fragments and hides Edit.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		AbstractWHActivity activity = (AbstractWHActivity)this.hostActivity;
		activity.showEditMenu = false;
		activity.activeFragments.remove(this);
	}

	/**
	 * Edit is shown only in view mode. Each resume re-adds the fragment to the host's active list
	 * and runs ResumeTask with code 20 on AppThreads.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if(!editing) {
			AbstractWHActivity activity = (AbstractWHActivity)this.hostActivity;
			activity.showEditMenu = true;
		}
		AbstractWHActivity activity = (AbstractWHActivity)this.hostActivity;
		activity.showExtraMenu = false;
		activity.showOverflowMenu = false;
		activity.activeFragments.add(this);
		AppThreads.execute(new ResumeTask(20));

	}

	/**
	 * Request 11 (gallery) and 21 (camera) each lead to a crop request; 203 is the crop result.
	 * Any result other than RESULT_OK is ignored.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if(resultCode != Activity.RESULT_OK){
			return;
		}

		Uri uri1 = null;

		if(requestCode == 11) {
			// picked from the gallery
			if (intent != null) {
				uri1 = intent.getData();
			}
		} else if (requestCode == 21) {
			// taken with the camera
			try {
				// The camera output at cameraHelper.photoPath is kept in tempImageFile so it can
				// be deleted after cropping; if building the file or URI throws, the result is
				// dropped.
				File file = new File(cameraHelper.photoPath);
				uri1 = Uri.fromFile(file);
				this.tempImageFile = file;
			} catch (Exception e) {
				return;
			}
		} else if (requestCode == 203){
			CropImage.ActivityResult cropresults = intent != null
					? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
			// The crop library returns its result in the CROP_IMAGE_EXTRA_RESULT extra.
			Uri resultUri = cropresults.getUri();
			try {
				// pendingCropUri supplies the uncropped source for the full image, and resultUri
				// the cropped image for the thumbnail.
				savePhotoAndThumbnail(pendingCropUri, resultUri);
			} catch (Exception ioexception1) {
				// the photo is simply not added
			} finally {
				// The pending source is cleared and the camera file deleted whether or not the
				// save worked.
				pendingCropUri = null;
				if(tempImageFile != null) {
					tempImageFile.delete();
					tempImageFile = null;
				}
			}
		}
		// Only the gallery and camera branches set uri1, so a crop result never starts another
		// crop.
		if (uri1 != null) {
			pendingCropUri = uri1;
			CropImageOptions options = new CropImageOptions();
			// Oval guide, fixed 1:1 aspect, and output resized to fit inside 1600x1600; validate
			// runs on the options before they are sent.
			options.cropShape = CropImageView.CropShape.OVAL;
			options.guidelines = CropImageView.Guidelines.ON_TOUCH;
			options.aspectRatioX = 1;
			options.aspectRatioY = 1;
			options.fixAspectRatio = true;
			options.outputRequestWidth = 1600;
			options.outputRequestHeight = 1600;
			options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
			Activity activity = this.getActivity();
			options.validate();
			Intent intent2 = new Intent();
			intent2.setClass(activity, CropImageActivity.class);
			Bundle bundle = new Bundle();
			// The extras use the crop library's key names, bundled under CROP_IMAGE_EXTRA_BUNDLE,
			// and the result comes back with request code 203.
			bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri1);
			bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
			intent2.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
			startActivityForResult(intent2, 203);
		}
	}

	/**
	 * Item ids match those added in onCreateContextMenu: 0 camera, 1 gallery, 2 new caption, 3 no
	 * caption, 4 edit caption, 5 and 6 move, 7 delete.
	 */
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				// cameraHelper starts the capture; its photoPath is read back in onActivityResult.
				cameraHelper.takePhoto(getActivity());
				return true;
			case 1: {
				String sDeviceModel = Build.MANUFACTURER + " " + Build.MODEL;
				Log.i("sf0", " sDeviceModel = " + sDeviceModel);
				// Device models whose name contains one particular string get GET_CONTENT instead
				// of PICK; both paths return under request code 11.
				if (sDeviceModel.indexOf("Kindle Fire") == -1) {
					Intent intent = new Intent("android.intent.action.PICK");
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent,
							getString(R.string.select_image_gallery_app)), 11);
					Log.i("sf0", "Calling startActivityForResult, ACTION_PICK");
				} else {
					Intent intent = new Intent("android.intent.action.GET_CONTENT");
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent,
							getString(R.string.select_image_gallery_app)), 11);
					Log.i("sf0", "Calling startActivityForResult, ACTION_GET_CONTENT");
				}
				return true;
			}
			case 2:
				showCaptionDialog("");
				return true;
			case 3:
				// Choosing no caption makes no change.
				break;
			case 4:
				// Edits the caption of the photo at selectedIndex, prefilled with its current
				// text.
				showCaptionDialog(((ProfilePhoto) profile.profilePhotos.get(selectedIndex)).caption);
				break;
			case 5: {
				// move the selected photo one place back
				int index = selectedIndex;
				// Inserting the photo again and then removing the old entry swaps it with its
				// neighbour. Moving index 2 of [a,b,c,d] gives [a,c,b,c,d] after the add at 1,
				// then [a,c,b,d] after the remove at 3. selectedIndex is not changed.
				if (index > 0 && index < profile.profilePhotos.size()) {
					ProfilePhoto photo = (ProfilePhoto) profile.profilePhotos.get(selectedIndex);
					profile.profilePhotos.add(selectedIndex - 1, photo);
					profile.profilePhotos.remove(selectedIndex + 1);
					refreshCurrentItem();
				}
				return true;
			}
			case 6: {
				// move the selected photo one place forward
				int index = selectedIndex;
				// Moving index 1 of [a,b,c,d]: adding b at 3 gives [a,b,c,b,d], and removing index
				// 1 gives [a,c,b,d]. The bound stops the last photo from moving past the end.
				if (index >= 0 && index < profile.profilePhotos.size() - 1) {
					ProfilePhoto photo = (ProfilePhoto) profile.profilePhotos.get(selectedIndex);
					profile.profilePhotos.add(selectedIndex + 2, photo);
					profile.profilePhotos.remove(selectedIndex);
					refreshCurrentItem();
				}
				return true;
			}
			case 7: {
				// The draft holds its own list, so cancelling the edit still restores a deleted
				// photo.
				profile.profilePhotos.remove(selectedIndex);
				refreshCurrentItem();
				return true;
			}
			default:
				return super.onContextItemSelected(item);
		}
		// Items 3 and 4 end here and are also reported as handled.
		return true;
	}

	/**
	 * Registers PostTask with code 9 under the key sf0 for the fragment's whole life; onDestroy
	 * removes the same key.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().getRequestDispatcher().addListener(new PostTask(this, 9), "sf0");
	}

	/**
	 * Items are added only in edit mode; menuType, set just before the menu opens, picks which
	 * set.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		if(this.editing){

			Context localContext = this.getActivity();

			int menuTypeLocal = RowCounts.ordinal(this.menuType);
			switch(menuTypeLocal){
				case 2: {
					// options for an existing photo
					menu.add(0, 4, 0, R.string.set_caption_button_label);
					menu.add(0, 5, 1, R.string.reposition_profile_photo_previous);
					menu.add(0, 6, 2, R.string.reposition_profile_photo_next);
					menu.add(0, 7, 3, R.string.delete_photo_button_label);
					break;
				}
				case 1: {
					// Item 2 opens an empty caption dialog; item 3 closes the menu without any
					// change.
					menu.add(0, 2, 0, R.string.add_caption_button_label);
					menu.add(0, 3, 1, R.string.caption_as_no_caption);
					break;
				}
				case 0: {
					// choose the photo source
					boolean canTakePhoto = localContext.getPackageManager().hasSystemFeature("android.hardware.camera.any");
					// Take photo appears only when the device reports some camera; choose photo is
					// always offered.
					if (canTakePhoto) {
						menu.add(0, 0, 0, R.string.take_photo_button_label);
					}
					menu.add(0, 1, 1, R.string.choose_photo_button_label);
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Hides the extra menu before the base class builds the bar.
	 */
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		((AbstractWHActivity)this.hostActivity).showExtraMenu = false;
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	/**
	 * Removes the listener that onCreate added under the same key.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().getRequestDispatcher().removeListener("sf0");
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}

	/**
	 * menu_edit starts editing, and menu_save saves when in edit mode. Any other item, or Save
	 * outside edit mode, goes to the base class.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem menuitem) {
		int itemId = menuitem.getItemId();
		if (itemId != R.id.menu_edit) {
			if (itemId != R.id.menu_save) {
				return super.onOptionsItemSelected(menuitem);
			}
			if (!this.editing) {
				return super.onOptionsItemSelected(menuitem);
			}
			int userAge = this.profile.age;
			// Ages 1 to 12 block saving with a too-young dialog and leave edit mode on; 0 means
			// unset and is allowed.
			if (userAge <= 12 && userAge != 0) {
				AlertDialog.Builder profSaveErrorDialog = new AlertDialog.Builder(this.getActivity());
				String profSaveTooYounger = this.getResources().getString(R.string.terms_of_use_too_young);
				profSaveErrorDialog.setMessage(profSaveTooYounger).setTitle(this.getResources().getString(R.string.terms_of_use_too_young_title)).setCancelable(true).setPositiveButton(this.getResources().getString(R.string.okay_button_label), new DismissClickListener(17));
				AlertDialog checkAgeDialog = profSaveErrorDialog.create();
				checkAgeDialog.show();
			} else {
				UserProfile draft = this.draftProfile;
				// An age that differs from the snapshot records the change and its time;
				// refreshAgeState later reads these two keys for its three-day lock.
				if (draft != null && draft.age != userAge) {
					// remember that the age was changed and when
					HashMap stateMap = VelroMexApplication.instance.settingsStore.loadValues();
					// Each key may not exist yet, so the map loaded once above decides between
					// insert and update.
					if ((String) stateMap.get("ageSet") == null) {
						VelroMexApplication.instance.settingsStore.insert("ageSet", "1");
					} else {
						VelroMexApplication.instance.settingsStore.update("ageSet", "1");
					}
					String sAgeSetTime = Long.valueOf(new Date().getTime()).toString();
					if ((String) stateMap.get("ageSetTime") == null) {
						VelroMexApplication.instance.settingsStore.insert("ageSetTime", sAgeSetTime);
					} else {
						VelroMexApplication.instance.settingsStore.update("ageSetTime", sAgeSetTime);
					}
					HashMap localHashMap1 = VelroMexApplication.instance.settingsStore.loadValues();
					VelroMexApplication.instance.settings = localHashMap1;
				}

				// Without an account, the profile is neither turned into JSON nor uploaded, but
				// the screen still leaves edit mode below.
				if (VelroMexApplication.instance.account != null) {
					UserProfile genderProfile = this.profile;
					Log.i("sf0", "saveGender gender = " + genderProfile.gender);
					// Gender ordinals 1 and 2 store the male or female code under selectedGender;
					// any other gender leaves the stored value as it is.
					int genderOrdinal = genderProfile.gender.ordinal();
					if (genderOrdinal == 1) {
						Log.i("sf0", "saveGender gender = male");
						String sSelectedGender = VelroMexApplication.instance.settingsStore.loadValues().get("selectedGender");
						Gender male = Gender.male;
						if (sSelectedGender != null) {
							VelroMexApplication.instance.settingsStore.update("selectedGender", Integer.valueOf(male.getCode()).toString());
						} else {
							VelroMexApplication.instance.settingsStore.insert("selectedGender", Integer.valueOf(male.getCode()).toString());
						}
						HashMap sSelectedMap = VelroMexApplication.instance.settingsStore.loadValues();
						VelroMexApplication.instance.settings = sSelectedMap;
					} else if (genderOrdinal == 2) {
						Log.i("sf0", "saveGender gender = female");
						String sGenFemale = VelroMexApplication.instance.settingsStore.loadValues().get("selectedGender");
						Gender female = Gender.female;
						if (sGenFemale != null) {
							VelroMexApplication.instance.settingsStore.update("selectedGender", Integer.valueOf(female.getCode()).toString());
						} else {
							VelroMexApplication.instance.settingsStore.insert("selectedGender", Integer.valueOf(female.getCode()).toString());
						}
						HashMap newGenderMap = VelroMexApplication.instance.settingsStore.loadValues();
						VelroMexApplication.instance.settings = newGenderMap;
					}

					UserProfile profile_tt = this.profile;
					profile_tt.deviceModel = this.deviceModel;
					profile_tt.deviceSystemVersion = this.osVersion;
					// Blank strings, none genders and a zero age are left out; seekingHighAge and
					// seekingLowAge are always written.
					JSONObject json = new JSONObject();
					String profJson;
					try {
						String interest = profile_tt.interests;
						if(interest != null && interest.trim().length() > 0){
							json.put("interests", profile_tt.interests);
						}
						Gender userGender = profile_tt.gender;
						Gender none = Gender.none;
						if(userGender != none){
							json.put("gender", userGender.toString());
						}
						int userAgeJson = profile_tt.age;
						if(userAgeJson != 0){
							json.put("age", userAgeJson);
						}
						RelationshipStatus relationshipV = profile_tt.relationshipStatus;
						if(relationshipV != RelationshipStatus.NoAnswer){
							String statusStr;
							// Ordinals 1 to 8 map to fixed strings; any other status that is not
							// NoAnswer is sent as noanswer.
							switch (relationshipV.ordinal()) {
								case 1:
									statusStr = "complicated";
									break;
								case 2:
									statusStr = "separated";
									break;
								case 3:
									statusStr = "dating";
									break;
								case 4:
									statusStr = "engaged";
									break;
								case 5:
									statusStr = "married";
									break;
								case 6:
									statusStr = "partnered";
									break;
								case 7:
									statusStr = "single";
									break;
								case 8:
									statusStr = "divorced";
									break;
								default:
									statusStr = "noanswer";
									break;
							}
							json.put("relationshipStatus", statusStr);
						}
						Gender lookingfor = profile_tt.genderFilter;
						if(lookingfor != none){
							json.put("seekingGender", lookingfor.toString());
						}
						json.put("seekingHighAge", profile_tt.seekingHighAge);
						json.put("seekingLowAge", profile_tt.seekingLowAge);

						// A missing seekingFilter becomes an empty mask, which is then left out of
						// the JSON.
						if(profile_tt.seekingFilter == null){
							profile_tt.seekingFilter = new AgeRangeMask(0L);
						}
						AgeRangeMask profAgeRange = profile_tt.seekingFilter;
						if(profAgeRange.bits != 0L) {
							if(profAgeRange == null){
								profile_tt.seekingFilter = new AgeRangeMask(0L);
							}
							json.put("seekingAgeRange", profile_tt.seekingFilter.bits);
						}

						Date birthDate = profile_tt.birthDate;
						if (birthDate != null) {
							// The birth date is formatted as yyyy-MM-dd with Locale.US, so its
							// digits are never localized.
							json.put("birthDateStr", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthDate));
						}
						String name = profile_tt.name;
						if(name != null && name.trim().length() > 0){
							json.put("name", profile_tt.name);
						}
						String intro = profile_tt.introduction;
						if (intro != null && intro.trim().length() > 0) {
							json.put("intro", profile_tt.introduction);
						}
						String inDetail = profile_tt.inDetails;
						if (inDetail != null && inDetail.trim().length() > 0) {
							json.put("inDetails", profile_tt.inDetails);
						}
						String devModel = profile_tt.deviceModel;
						if(devModel != null && devModel.trim().length() > 0){
							json.put("deviceModel", profile_tt.deviceModel);
						}
						String sysVer = profile_tt.deviceSystemVersion;
						if (sysVer != null && sysVer.trim().length() > 0) {
							json.put("deviceSystemVersion", profile_tt.deviceSystemVersion);
						}

						ArrayList photoList = new ArrayList<>();
						if (Log.isLoggable("sf0", Log.INFO)) {
							Log.i("sf0", "saveProfileToJSON()  : profile.getProfilePhotos().size() = " + profile_tt.profilePhotos.size());
						}
						if(profile_tt.profilePhotos.size() > 0){
							JSONArray jsonArrayList = new JSONArray();
							for(int i = 0; i < profile_tt.profilePhotos.size(); i++){
								ProfilePhoto savedPhoto = (ProfilePhoto) profile_tt.profilePhotos.get(i);
								photoList.add(savedPhoto);
								JSONObject photosObj = new JSONObject();
								String value = savedPhoto.fileName;
								String value2 = savedPhoto.thumbnailName;
								// fall back to the file name part of the stored paths
								if(value == null) {
									// The fallback keeps the text after the last slash, so
									// a/b/image1.jpg gives image1.jpg; a path with no slash leaves
									// the name null.
									String path = savedPhoto.photoData.getPath();
									int dirPathLength = path.lastIndexOf("/");
									if (dirPathLength != -1) {
										value = path.substring(dirPathLength + 1);
									}
								}
								if (value2 == null) {
									String path = ((MediaRef) savedPhoto.photo).getPath();
									int dirPathLength = path.lastIndexOf("/");
									if (dirPathLength != -1) {
										value2 = path.substring(dirPathLength + 1);
									}
								}
								if (Log.isLoggable("sf0", Log.INFO)) {
									Log.i("sf0", "saveProfileToJSON()  : fileName = " + savedPhoto.fileName);
								}
								photosObj.put("fileName", value);
								photosObj.put("caption", savedPhoto.caption);
								photosObj.put("thumbnailName", value2);
								jsonArrayList.put(photosObj);
							}
							json.put("photos", jsonArrayList);
						}

						// The profile's photo list is replaced by a new list holding the same
						// photos.
						this.profile.profilePhotos = photoList;

						JSONArray hereForArray = null;
						// hereFor is written only when the mask yields at least one value, as the
						// constants' names.
						Iterator itr = profile_tt.settings.iterator();
						while (itr.hasNext()) {
							HereFor hereFor = (HereFor) itr.next();
							if (hereForArray == null) {
								hereForArray = new JSONArray();
							}
							hereForArray.put(hereFor.toString());
						}
						if (hereForArray != null) {
							json.put("hereFor", hereForArray);
						}
						// Languages are written as their codes, and only when some language bit is
						// set.
						if(profile_tt.languages.bits != 0L) {
							JSONArray langs = new JSONArray();
							for (SpokenLanguage profSpokLang : profile_tt.languages) {
								langs.put(profSpokLang.getCode());
							}
							json.put("spokenLanguages", langs);
						}
						profJson = json.toString();
						if (Log.isLoggable("sf0", Log.INFO)) {
							Log.i("sf0", "JSONUtil : Profile json = " + profJson);
						}
					}
					catch (Exception e) {
						// On any failure the stack trace text goes into an error field, or into a
						// hand-built JSON string if even that fails, so profileJson is always set.
						Log.w("sf0", "An error occurred while creating the profile JSON", e);
						CharArrayWriter charWriter = new CharArrayWriter();
						PrintWriter pW = new PrintWriter(charWriter);
						e.printStackTrace(pW);
						pW.flush();
						pW.close();
						profJson = charWriter.toString();
						try {
							json.put("error", profJson);
							profJson = json.toString();
						} catch (Exception e1) {
							profJson = StringUtil.concat("{ \"error2\" : \"", profJson, "\"}");
						}
					}
					this.profileJson = profJson;
					Account account = VelroMexApplication.instance.account;
					UserProfile localProfileData = this.profile;
					// The account's saveRequest wraps the current profile before the upload task
					// is queued.
					account.saveRequest = new ProfileSaveRequest(localProfileData);
					String strJSON = this.profileJson;
					// An empty object {} is two characters, so it sends nothing; the upload task
					// and the saved-profile event go out together.
					if (strJSON != null && strJSON.trim().length() > 2) {
						AppThreads.execute(new UploadTask(this, 4));
						EventBus.getInstance().post(this, "com.velromex.behavior.UserBehavior.NOTIFICATION_USER_SAVED_PROFILE", null);
					}
				}

				// A profileRef extra is written and read straight back; a non-null profile from it
				// replaces this one, reloads the host and posts refreshTask to the main thread.
				// Any exception is only logged.
				Intent intent = new Intent();
				intent.putExtra("profileRef", new ProfileRef("", ""));
				try {
					UserProfile savedProfile = (UserProfile) ((MediaRef) intent.getSerializableExtra("profileRef")).getValue();
					if (savedProfile != null) {
						this.profile = savedProfile;
						((AbstractWHActivity) this.hostActivity).reloadProfile(false);
						AppThreads.postToMain(this.refreshTask);
					}
				} catch (Exception e) {
					Log.e("sf0", "An error occurred while retrieving the bitmap file. ", e);
				}
				// Leaving edit mode: Save hidden, Edit shown, and the base state refreshed for
				// view mode.
				AbstractWHActivity activity = (AbstractWHActivity)this.hostActivity;
				activity.showSaveMenu = false;
				activity.showEditMenu = true;
				this.refreshState(false);
			}
			return true;
		}
		// The menu_edit path.
		this.startEditing();
		return true;
	}

	/**
	 * In view mode this returns the profile's own list. In edit mode it returns clones, so grid
	 * cells do not share objects with the profile.
	 */
	@Override
	public final List getPhotoList() {
		if (!editing) {
			return profile.profilePhotos;
		}
		ArrayList localArrayList = new ArrayList();
		List photos = profile.profilePhotos;
		if (photos != null) {
			int i = 0;
			try {
				// If cloning throws, the photos cloned so far are kept and the rest are left out.
				for (; i < photos.size(); i++) {
					ProfilePhoto oneProfilePhoto = (ProfilePhoto) ((ProfilePhoto) photos.get(i)).clone();
					if (Log.isLoggable("sf0", Log.INFO)) {
						Log.i("sf0", "buildPhotoList  i = " + i + ", profilePhoto.mediaRef = " + (String) null);
					}
					localArrayList.add(oneProfilePhoto);
				}
			} catch (Exception sf0_BLP_Exception) {
				Log.e("sf0", "An error occurred when getting photos for the profile.  ", sf0_BLP_Exception);
			}
		}
		int photoListsize = localArrayList.size();
		int maxPhotosAllowed = 12;
		// The extra cell is added last, which is the position onPhotoClick tests with
		// gallery.getCount() - 1.
		if (photoListsize < maxPhotosAllowed) {
			// trailing "add photo" placeholder
			ProfilePhoto placeHolderPhoto = new ProfilePhoto();
			Drawable addPhotoDrawable = getResources().getDrawable(R.drawable.addpic);
			placeHolderPhoto.photo = new PlaceholderDrawable(addPhotoDrawable);
			localArrayList.add(placeHolderPhoto);
		}
		return localArrayList;
	}
}
