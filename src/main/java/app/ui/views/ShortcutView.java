package app.ui.views;

import styled.StyledView;

/**
 * A shortcut row of the main menu; refreshing it restyles its icon from the accent.
 */
public interface ShortcutView extends StyledView {
}
