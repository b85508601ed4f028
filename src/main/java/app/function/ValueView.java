package app.function;

import app.listener.Tintable;

/**
 * A control of a sheet that is tinted with the accent, such as a slider or a button.
 */
public interface ValueView extends Tintable {
}
