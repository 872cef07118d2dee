/*
 * ChaCha20-style core permutation. quarterRound mixes four words of a 16-word state, and
 * doubleRound runs ten column-plus-diagonal passes (20 rounds) on the state in place. toIntArray
 * turns little-endian bytes into the 32-bit words that the state and constants use.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaChaEngine {
    public static final int[] constants = toIntArray(new byte[]{
        101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107
    });

    public static void quarterRound(int[] state, int indexA, int indexB, int indexC, int indexD) {
        state[indexA] += state[indexB];
        state[indexD] ^= state[indexA];
        // Java takes a negative shift count modulo 32, so >>> -16 equals >>> 16 and the pair forms
        // a left rotation by 16; the later lines rotate by 12, 8 and 7 the same way.
        state[indexD] = state[indexD] >>> -16 | state[indexD] << 16;
        state[indexC] += state[indexD];
        state[indexB] ^= state[indexC];
        state[indexB] = state[indexB] >>> -12 | state[indexB] << 12;
        state[indexA] += state[indexB];
        state[indexD] ^= state[indexA];
        state[indexD] = state[indexD] >>> -8 | state[indexD] << 8;
        state[indexC] += state[indexD];
        state[indexB] ^= state[indexC];
        state[indexB] = state[indexB] >>> -7 | state[indexB] << 7;
    }

    public static void doubleRound(int[] state) {
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    public static int[] toIntArray(byte[] bytes) {
        IntBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        // remaining() is the byte length divided by four, so trailing bytes that do not fill a
        // whole word are dropped.
        int[] array = new int[buffer.remaining()];
        buffer.get(array);
        return array;
    }
}
