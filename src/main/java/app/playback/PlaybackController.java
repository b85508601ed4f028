package app.playback;

/**
 * Plays the queue from a position. Callback is what a screen runs once the position it shows has
 * settled.
 */
public interface PlaybackController {

    void playAt(int position);

    interface Callback {
        void invoke();
    }
}
