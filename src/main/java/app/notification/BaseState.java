package app.notification;

import android.app.Notification;

import java.util.ArrayList;

/**
 * What a notification shows: its texts, icon, whether it stays and its actions, in order.
 */
public abstract class BaseState {
    public CharSequence title;
    public CharSequence text;
    public int smallIcon;
    public boolean ongoing;
    public final ArrayList<Notification.Action> actions = new ArrayList<>();
}
