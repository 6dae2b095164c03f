/*
 * Rebuilds Parcelable objects of thirty types from a Parcel, with kind choosing the type in both
 * createFromParcel and newArray, so the two switches must keep the same numbering. Kinds 0 to 4
 * and 6 to 17 either pass the parcel to the type's own constructor or read plain values here in a
 * fixed order. Kind 5, kinds 18 to 28 and the default case read the SafeParcelable layout. That
 * layout starts with a header that gives the end of the object. Tagged fields are then read until
 * that end, unknown ids are skipped by their length, and ensureAtEnd checks that reading stopped
 * exactly at the end.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media2.common.ParcelImplListSlice;
import androidx.media2.exoplayer.external.metadata.flac.PictureFrame;
import androidx.media2.exoplayer.external.metadata.flac.VorbisComment;
import androidx.media2.exoplayer.external.metadata.id3.PrivFrame;
import androidx.media2.exoplayer.external.metadata.id3.TextInformationFrame;
import androidx.media2.exoplayer.external.metadata.id3.UrlLinkFrame;
import androidx.media2.exoplayer.external.metadata.scte35.PrivateCommand;
import androidx.media2.exoplayer.external.metadata.scte35.SpliceInsertCommand;
import androidx.media2.exoplayer.external.metadata.scte35.SpliceNullCommand;
import androidx.media2.exoplayer.external.metadata.scte35.SpliceScheduleCommand;
import androidx.media2.exoplayer.external.metadata.scte35.TimeSignalCommand;
import androidx.media2.exoplayer.external.offline.StreamKey;
import androidx.media2.exoplayer.external.source.TrackGroup;
import androidx.media2.exoplayer.external.source.TrackGroupArray;
import androidx.media2.exoplayer.external.trackselection.TrackSelectionParameters;
import androidx.versionedparcelable.ParcelImpl;

import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzab;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzah;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.auth.internal.zzbj;
import com.google.firebase.auth.zzan;
import com.google.firebase.auth.zze;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

// Shared creator for several Parcelable types, the type being chosen by kind
public final class ParcelCreator implements Parcelable.Creator{
    /**
     * Kinds 0 to 28 each have their own case. Any other value, including a negative one, is not an
     * error: both methods treat it as PlayGamesAuthCredential.
     */
    public final int kind;

    /**
     * The kind is not range-checked here, so a wrong value only shows up later as the wrong type
     * being read from the parcel.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one object starting at the parcel's current position and leaves the position after it.
     * The bytes must have been written in the layout that kind expects, because nothing in the
     * parcel says which type follows.
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        // For example, kind 9 hands the parcel to StreamKey's own constructor, which reads its own
        // fields, while kind 11 reads two longs right here.
        switch (kind) {
            case 0: return new ParcelImpl(source);
            case 1: return new ParcelImplListSlice(source);
            case 2: return new PictureFrame(source);
            case 3: return new PrivFrame(source);
            case 4: return new PrivateCommand(source);
            case 5: {
                // validateObjectHeader reads the object header and returns the end position of
                // this object's payload as an absolute parcel position, which is why the loop
                // compares dataPosition against it.
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                // Stays null when no field with id 2 is present, and RemoteMessage then gets a
                // null bundle.
                Bundle bundle = null;
                // Each pass reads one field header, which packs the field id and the payload
                // length. skipUnknownField uses that length to jump over any id other than 2, so
                // the loop stays aligned on the next header.
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(source, readHeader);
                    }
                    else {
                        // If id 2 appears more than once, the last bundle read wins.
                        bundle = SafeParcelReader.createBundle(source, readHeader);
                    }
                }
                // ensureAtEnd throws when the position is not exactly at the recorded end, so a
                // bad length in a header fails here instead of shifting the reads of whatever
                // follows in the parcel.
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new RemoteMessage(bundle);
            }
            case 6: return new SpliceInsertCommand(source);
            // SpliceNullCommand carries no data, so nothing is read and the parcel position does
            // not move.
            case 7: return new SpliceNullCommand();
            case 8: return new SpliceScheduleCommand(source);
            case 9: return new StreamKey(source);
            case 10: return new TextInformationFrame(source);
            // Java evaluates arguments left to right, so the first long read becomes the first
            // argument. The writer must put the two longs in the same order, or the values are
            // silently swapped.
            case 11: return new TimeSignalCommand(source.readLong(), source.readLong());
            case 12: return new TrackGroup(source);
            case 13: return new TrackGroupArray(source);
            case 14: return new TrackSelectionParameters(source);
            case 15: return new UrlLinkFrame(source);
            // Four strings and then a Uri parcelable are read in sequence, and the argument order
            // here is the wire order. The Uri's class loader is passed so the nested parcelable
            // can be instantiated.
            case 16: return new User(source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readParcelable(Uri.class.getClassLoader()));
            case 17: return new VorbisComment(source);

            // Field ids 1 to 11 map one to one onto the constructor arguments in id order. Any
            // field that is absent keeps its default: null for strings, false for ids 5 and 7, and
            // 0 for id 9.
            case 18: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                boolean field5 = false;
                int field9 = 0;
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field6 = null;
                String field8 = null;
                String field10 = null;
                String field11 = null;
                boolean field7 = false;
                // Fields may arrive in any order, since the switch dispatches on the id and not on
                // the position. A repeated id simply overwrites the earlier value.
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: {
                            field1 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 2: {
                            field2 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 3: {
                            field3 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 4: {
                            field4 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 5: {
                            field5 = SafeParcelReader.readBoolean(source, readHeader);
                            break;
                        }
                        case 6: {
                            field6 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 7: {
                            field7 = SafeParcelReader.readBoolean(source, readHeader);
                            break;
                        }
                        case 8: {
                            field8 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 9: {
                            field9 = SafeParcelReader.readInt(source, readHeader);
                            break;
                        }
                        case 10: {
                            field10 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 11: {
                            field11 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        // Any id outside 1 to 11, for example 12, is skipped by its header length
                        // so that the following fields are still read correctly.
                        default: {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new ActionCodeSettings(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11);
            }
            // Id 7 is the only boolean, defaulting to false, and every other id from 1 to 8 is a
            // string defaulting to null.
            case 19: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                boolean field7 = false;
                String field1 = null;
                String field2 = null;
                String field4 = null;
                String field3 = null;
                String field6 = null;
                String field8 = null;
                String field5 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: {
                            field1 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 2: {
                            field2 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 3: {
                            field3 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 4: {
                            field4 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 5: {
                            field5 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 6: {
                            field6 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 7: {
                            field7 = SafeParcelReader.readBoolean(source, readHeader);
                            break;
                        }
                        case 8: {
                            field8 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        default: {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // The constructor takes the fields in the order 1, 2, 5, 4, 3, 6, 7, 8, so field 5
                // goes third and field 3 fifth. The read loop itself does not depend on this
                // order.
                return new zzab(field1, field2, field5, field4, field3, field6, field7, field8);
            }
            // Reads thirteen fields: nested parcelables, strings, typed lists, a string list, a
            // nullable Boolean and a plain boolean. The fields are stored straight into the public
            // members a to m of a new instance instead of being passed to a constructor.
            case 20: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                boolean field10 = false;
                zzahv field1 = null;
                zzab field2 = null;
                String field3 = null;
                String field4 = null;
                ArrayList field5 = null;
                ArrayList<String> field6 = null;
                String field7 = null;
                Boolean field8 = null;
                zzah field9 = null;
                zze field11 = null;
                zzbj field12 = null;
                ArrayList field13 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: {
                            // createParcelable reads the nested object with the given CREATOR. It
                            // then moves the position to the end of the field given by the header,
                            // so an inner reader that stops early does not break the outer loop.
                            field1 = SafeParcelReader.createParcelable(source, readHeader, zzahv.CREATOR);
                            break;
                        }
                        case 2: {
                            field2 = SafeParcelReader.createParcelable(source, readHeader, zzab.CREATOR);
                            break;
                        }
                        case 3: {
                            field3 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 4: {
                            field4 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 5: {
                            // Id 5 is a list whose elements are built by zzab.CREATOR, while id 2
                            // is a single zzab.
                            field5 = SafeParcelReader.createTypedList(source, readHeader, zzab.CREATOR);
                            break;
                        }
                        case 6: {
                            field6 = SafeParcelReader.createStringList(source, readHeader);
                            break;
                        }
                        case 7: {
                            field7 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 8: {
                            // readBooleanObject can yield null, so field 8 can stay unset as
                            // distinct from false. Field 10, read with readBoolean, is always a
                            // plain true or false.
                            field8 = SafeParcelReader.readBooleanObject(source, readHeader);
                            break;
                        }
                        case 9: {
                            field9 = SafeParcelReader.createParcelable(source, readHeader, zzah.CREATOR);
                            break;
                        }
                        case 10: {
                            field10 = SafeParcelReader.readBoolean(source, readHeader);
                            break;
                        }
                        case 11: {
                            field11 = SafeParcelReader.createParcelable(source, readHeader, zze.CREATOR);
                            break;
                        }
                        case 12: {
                            field12 = SafeParcelReader.createParcelable(source, readHeader, zzbj.CREATOR);
                            break;
                        }
                        case 13: {
                            // The elements of id 13 are built by zzan.CREATOR, the same type that
                            // kind 24 produces.
                            field13 = SafeParcelReader.createTypedList(source, readHeader, zzan.CREATOR);
                            break;
                        }
                        default: {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // The instance is created only after ensureAtEnd has passed, so a malformed
                // payload throws before any partly filled zzaf exists. Ids 1 to 13 are stored in
                // members a to m in that order.
                zzaf result = new zzaf();
                result.a = field1;
                result.b = field2;
                result.c = field3;
                result.d = field4;
                result.e = field5;
                result.f = field6;
                result.g = field7;
                result.h = field8;
                result.i = field9;
                result.j = field10;
                result.k = field11;
                result.l = field12;
                result.m = field13;
                return result;
            }
            // Two longs with ids 1 and 2, each 0 when absent, are passed to zzah in id order.
            case 21: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                long field1 = 0L;
                long field2 = 0L;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: {
                            field1 = SafeParcelReader.readLong(source, readHeader);
                            break;
                        }
                        case 2: {
                            field2 = SafeParcelReader.readLong(source, readHeader);
                            break;
                        }
                        default: {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new zzah(field1, field2);
            }
            // Only id 1 is read, as a string. Every other id is skipped, and the string stays null
            // if id 1 is missing.
            case 22: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                String field1 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(source, readHeader);
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new GithubAuthCredential(field1);
            }
            // Two string fields, ids 1 and 2, are passed in id order. Each stays null when absent,
            // and any other id is skipped.
            case 23: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                String field1 = null;
                String field2 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                        }
                        else {
                            field2 = SafeParcelReader.createString(source, readHeader);
                        }
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new GoogleAuthCredential(field1, field2);
            }
            // Three string fields, ids 1 to 3, each default to null and are passed to zzan in id
            // order.
            case 24: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                SafeParcelReader.skipUnknownField(source, readHeader);
                            }
                            else {
                                field3 = SafeParcelReader.createString(source, readHeader);
                            }
                        }
                        else {
                            field2 = SafeParcelReader.createString(source, readHeader);
                        }
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new zzan(field1, field2, field3);
            }
            // Ids 1 and 6 are both typed lists but of different element types:
            // PhoneMultiFactorInfo for 1 and TotpMultiFactorInfo for 6. Ids 2, 4 and 5 are single
            // nested parcelables, and id 3 is a string.
            case 25: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                ArrayList field1 = null;
                zzam field2 = null;
                String field3 = null;
                zze field4 = null;
                zzaf field5 = null;
                ArrayList field6 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: {
                            field1 = SafeParcelReader.createTypedList(source, readHeader, PhoneMultiFactorInfo.CREATOR);
                            break;
                        }
                        case 2: {
                            field2 = SafeParcelReader.createParcelable(source, readHeader, zzam.CREATOR);
                            break;
                        }
                        case 3: {
                            field3 = SafeParcelReader.createString(source, readHeader);
                            break;
                        }
                        case 4: {
                            field4 = SafeParcelReader.createParcelable(source, readHeader, zze.CREATOR);
                            break;
                        }
                        case 5: {
                            field5 = SafeParcelReader.createParcelable(source, readHeader, zzaf.CREATOR);
                            break;
                        }
                        case 6: {
                            field6 = SafeParcelReader.createTypedList(source, readHeader, TotpMultiFactorInfo.CREATOR);
                            break;
                        }
                        default: {
                            SafeParcelReader.skipUnknownField(source, readHeader);
                            break;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // The arguments are passed in plain id order, 1 to 6. Any of them may be null if
                // its field was absent.
                return new zzal(field1, field2, field3, field4, field5, field6);
            }
            // Id 3 is not read, so a field with id 3 is skipped like any unknown id. Listing
            // default first in the inner switch changes nothing, because Java still tries the case
            // labels 4, 5 and 6 before falling to default.
            case 26: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                boolean field5 = false;
                String field1 = null;
                String field2 = null;
                String field4 = null;
                String field6 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            switch (fieldId) {
                                default: {
                                    SafeParcelReader.skipUnknownField(source, readHeader);
                                    break;
                                }
                                case 5: {
                                    field5 = SafeParcelReader.readBoolean(source, readHeader);
                                    break;
                                }
                                case 4: {
                                    field4 = SafeParcelReader.createString(source, readHeader);
                                    break;
                                }
                                case 6: {
                                    field6 = SafeParcelReader.createString(source, readHeader);
                                    break;
                                }
                            }
                        }
                        else {
                            field2 = SafeParcelReader.createString(source, readHeader);
                        }
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // The arguments go in the order 1, 2, 4, 6, 5, so the boolean from id 5, false
                // when absent, comes last.
                return new PhoneAuthCredential(field1, field2, field4, field6, field5);
            }
            // Two strings, then two typed lists with different element types, then a nested zzaf.
            // The values are stored into members a to e after the payload has been checked.
            case 27: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                String field1 = null;
                String field2 = null;
                ArrayList field3 = null;
                ArrayList field4 = null;
                zzaf field5 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(source, readHeader);
                                    }
                                    else {
                                        field5 = SafeParcelReader.createParcelable(source, readHeader, zzaf.CREATOR);
                                    }
                                }
                                else {
                                    field4 = SafeParcelReader.createTypedList(source, readHeader, TotpMultiFactorInfo.CREATOR);
                                }
                            }
                            else {
                                field3 = SafeParcelReader.createTypedList(source, readHeader, PhoneMultiFactorInfo.CREATOR);
                            }
                        }
                        else {
                            field2 = SafeParcelReader.createString(source, readHeader);
                        }
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // As with kind 20, the object is filled through public members in id order, a for
                // id 1 through e for id 5, only after ensureAtEnd has passed.
                zzam result = new zzam();
                result.a = field1;
                result.b = field2;
                result.c = field3;
                result.d = field4;
                result.e = field5;
                return result;
            }
            // Id 3 is a long that defaults to 0, and ids 1, 2 and 4 are strings that default to
            // null.
            case 28: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                long field3 = 0L;
                String field1 = null;
                String field2 = null;
                String field4 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    SafeParcelReader.skipUnknownField(source, readHeader);
                                }
                                else {
                                    field4 = SafeParcelReader.createString(source, readHeader);
                                }
                            }
                            else {
                                field3 = SafeParcelReader.readLong(source, readHeader);
                            }
                        }
                        else {
                            field2 = SafeParcelReader.createString(source, readHeader);
                        }
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                // The long from id 3 goes first, ahead of the strings in the order 1, 2, 4.
                return new PhoneMultiFactorInfo(field3, field1, field2, field4);
            }
            // Reached for every kind not listed above, not only 29. It reads a single string with
            // id 1 and builds a PlayGamesAuthCredential from it.
            default: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
                String field1 = null;
                while (source.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(source);
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(source, readHeader);
                    }
                    else {
                        field1 = SafeParcelReader.createString(source, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
                return new PlayGamesAuthCredential(field1);
            }
        }
    }

    /**
     * Returns an array with n null slots whose element type is exactly what createFromParcel
     * builds for the same kind; for example, kind 22 gives GithubAuthCredential[n]. A negative n
     * throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(final int n) {
        switch (kind) {
            case 0: return new ParcelImpl[n];
            case 1: return new ParcelImplListSlice[n];
            case 2: return new PictureFrame[n];
            case 3: return new PrivFrame[n];
            case 4: return new PrivateCommand[n];
            case 5: return new RemoteMessage[n];
            case 6: return new SpliceInsertCommand[n];
            case 7: return new SpliceNullCommand[n];
            case 8: return new SpliceScheduleCommand[n];
            case 9: return new StreamKey[n];
            case 10: return new TextInformationFrame[n];
            case 11: return new TimeSignalCommand[n];
            case 12: return new TrackGroup[n];
            case 13: return new TrackGroupArray[n];
            case 14: return new TrackSelectionParameters[n];
            case 15: return new UrlLinkFrame[n];
            case 16: return new User[n];
            case 17: return new VorbisComment[n];
            case 18: return new ActionCodeSettings[n];
            case 19: return new zzab[n];
            case 20: return new zzaf[n];
            case 21: return new zzah[n];
            case 22: return new GithubAuthCredential[n];
            case 23: return new GoogleAuthCredential[n];
            case 24: return new zzan[n];
            case 25: return new zzal[n];
            case 26: return new PhoneAuthCredential[n];
            case 27: return new zzam[n];
            case 28: return new PhoneMultiFactorInfo[n];
            // Mirrors createFromParcel's default, so any unlisted kind gets a
            // PlayGamesAuthCredential array.
            default: return new PlayGamesAuthCredential[n];
        }
    }
}
