/*
 * Compose node that keeps two LongObjectMap tables, keyPresses for cancellable press jobs and
 * interactions for PressInteraction values, both keyed by FeatureFlags.getKey of a KeyEvent. S0
 * cancels a still-active job for its key, drops the entry and then invokes u, but skips u when the
 * stored job was already inactive. Q0 and z0 both empty the tables through cancelAllPresses, and
 * I0 draws nothing.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;

public final class KeyPressNode extends androidx.compose.foundation.a {

    public final LongObjectMap keyPresses;
    public final LongObjectMap interactions;

    public KeyPressNode(
            InteractionSource interactionSource,
            Function0 onLongClick
    ) {
        super(interactionSource, null, false, true, onLongClick);
        int composeFlags = ComposeFlags.value;
        keyPresses = new LongObjectMap(6);
        interactions = new LongObjectMap(6);
    }

    @Override
    public final void I0(DrawScope scope) {
    }

    @Override
    public final androidx.compose.ui.input.pointer.f J0() {
        androidx.compose.foundation.b onPointer = new androidx.compose.foundation.b(this, 1);
        ContextValue platformDefault = PlatformDefaults.value;
        return new androidx.compose.ui.input.pointer.f(null, null, onPointer);
    }

    @Override
    public final void Q0() {
        cancelAllPresses();
    }

    @Override
    public final boolean R0(KeyEvent event) {
        long keyCode = FeatureFlags.getKey(event);
        PressInteraction interaction = (PressInteraction) interactions.get(keyCode);
        return false;
    }

    @Override
    public final void S0(KeyEvent event) {
        long keyCode = FeatureFlags.getKey(event);
        // Set when a pending press job is no longer active; the click is then skipped.
        boolean handled = false;
        // When no job is stored for the key, handled stays false and u still runs.
        if (keyPresses.get(keyCode) != null) {
            CancellableInteraction job = (CancellableInteraction) keyPresses.get(keyCode);
            if (job != null) {
                if (job.isActive()) {
                    job.cancel(null);
                } else {
                    handled = true;
                }
            }
            // The entry is dropped in every branch, so a later event for the same key finds no
            // job.
            keyPresses.remove(keyCode);
        }
        if (!handled) {
            u.invoke();
        }
    }

    /**
     * Cancels every job in keyPresses before clearing it, then walks interactions the same way and
     * clears it too.
     */
    public final void cancelAllPresses() {
        // Walk the metadata groups of each map and visit every occupied slot.
        LongObjectMap map = keyPresses;
        Object[] values = map.values;
        long[] metadata = map.metadata;
        // Each metadata long packs eight one-byte slot tags and the final word is not scanned; a
        // length below 2 skips the walk entirely.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                long l = metadata[index];
                // The constant has only the top bit of each byte set, so a group of eight 0x80
                // bytes makes the expression equal the mask and is skipped without the byte loop.
                if ((((~l) << 7) & l & -9187201950435737472L) != -9187201950435737472L) {
                    // The shift gives 1 only when index equals lastIndex, so with lastIndex 3,
                    // groups 0 to 2 scan 8 bytes and group 3 scans 7.
                    int maskSize = 8 - (~(index - lastIndex) >>> 31);
                    int i = 0;
                    while (true) {
                        if (i >= maskSize) {
                            break;
                        }
                        // A byte below 128 marks an occupied slot whose value sits at index*8 + i,
                        // so group 2, byte 3 gives slot 19.
                        if ((l & 255) < 128) {
                            int slot = (index << 3) + i;
                            ((CancellableInteraction) values[slot]).cancel(null);
                        }
                        l >>= 8;
                        i++;
                    }
                    if (maskSize != 8) {
                        break;
                    }
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        // Clearing after the walk leaves no cancelled job behind for the next key event.
        map.clear();

        map = interactions;
        values = map.values;
        metadata = map.metadata;
        lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                long l = metadata[index];
                if ((((~l) << 7) & l & -9187201950435737472L) != -9187201950435737472L) {
                    int maskSize = 8 - (~(index - lastIndex) >>> 31);
                    int i = 0;
                    while (true) {
                        if (i >= maskSize) {
                            break;
                        }
                        if ((l & 255) < 128) {
                            int slot = (index << 3) + i;
                            ((PressInteraction) values[slot]).getClass();
                            throw null;
                        }
                        l >>= 8;
                        i++;
                    }
                    if (maskSize != 8) {
                        break;
                    }
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        map.clear();
    }

    @Override
    public final void z0() {
        cancelAllPresses();
    }
}
