/*
 * Abstract base for media3 Player.Listener implementations that adds no members, so subclasses
 * override only the default callbacks they use.
 */
package unnamed;

import androidx.media3.common.Player;

public abstract class PlayerListenerBase implements Player.Listener {
}
