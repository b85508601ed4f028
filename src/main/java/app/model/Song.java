/*
 * Query results build songs from these fields, and a song travels as a Parcelable, as in
 * PlaylistPicker's "Songs" argument. writeToParcel and CREATOR must keep the same field order.
 * subtitle is never written; the constructor rebuilds it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio file of the library. path identifies it: caches, playlists and the library index key
 * songs by path. Times are in milliseconds.
 */
public final class Song implements Parcelable {

    public final long id;
    public final String title;
    public final String artist;
    public final String album;
    public final long albumId;
    public final String path;
    public final long duration;
    public final int trackNumber;
    public final int year;
    public final long dateAdded;
    public final long dateModified;
    // The second line of a playlist row.
    public final String subtitle;

    public Song(long id, String title, String artist, String album, long albumId, String path, long duration,
                int trackNumber, int year, long dateAdded, long dateModified) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.year = year;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        // Derived rather than stored, so it never enters the parcel; artist "A" and album "B" give
        // "A • B".
        this.subtitle = artist + " • " + album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in constructor argument order, and createFromParcel reads by position, so a new
        // field must be added to both in step.
        out.writeLong(id);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(album);
        out.writeLong(albumId);
        out.writeString(path);
        out.writeLong(duration);
        out.writeInt(trackNumber);
        out.writeInt(year);
        out.writeLong(dateAdded);
        out.writeLong(dateModified);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            // Each read must match the write order; Java evaluates arguments left to right, which
            // lets this single call rebuild the fields in sequence.
            return new Song(in.readLong(), in.readString(), in.readString(), in.readString(), in.readLong(),
                    in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
