package tint;

import app.listener.Tintable;

/**
 * A settings row tinted with the accent.
 */
public interface TintableView extends Tintable {
}
