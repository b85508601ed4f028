/*
 * Row of a media table holding title, duration, count and position, which can also travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must use the same
 * field order, with the three Entity fields first, or values land in the wrong fields.
 */
package app.data.table;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaEntry extends Entity implements Parcelable {

    public static final String[] columnNames = prefixColumns(new String[]{"Title", "Duration", "Count", "Position"});
    public static final int[] columnTypes = prefixTypes(new int[]{4, 3, 3, 3});
    public String title;
    public long duration;
    public int count;
    public int position;

    public MediaEntry(String title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only entries that already share a rowId, checked by Entity first, reach the field
        // comparison.
        if (!super.equals(obj) || !(obj instanceof MediaEntry)) {
            return false;
        }
        MediaEntry other = (MediaEntry) obj;
        return title.equals(other.title)
                && duration == other.duration
                && count == other.count
                && position == other.position;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeLong(createdTime);
        dest.writeLong(lastModifiedTime);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeInt(count);
        dest.writeInt(position);
    }

    public MediaEntry(long rowId, String title, long duration, int count, int position, long createdAt, long lastModifiedAt) {
        super(rowId, createdAt, lastModifiedAt);
        this.title = title;
        this.duration = duration;
        this.count = count;
        this.position = position;
    }

    public MediaEntry(Parcel parcel) {
        // Java evaluates arguments left to right, so the three reads yield rowId, createdTime and
        // lastModifiedTime in the order writeToParcel wrote them.
        super(parcel.readLong(), parcel.readLong(), parcel.readLong());
        title = parcel.readString();
        duration = parcel.readLong();
        count = parcel.readInt();
        position = parcel.readInt();
    }

    /**
     * Android uses this creator to rebuild entries and arrays of them from a Parcel; it must be a
     * public static field named CREATOR.
     */
    public static final Parcelable.Creator<MediaEntry> CREATOR = new Parcelable.Creator<MediaEntry>() {
        @Override
        public MediaEntry createFromParcel(Parcel source) {
            return new MediaEntry(source);
        }

        @Override
        public MediaEntry[] newArray(int size) {
            return new MediaEntry[size];
        }
    };
}
