/*
 * Writes 16- and 32-bit integers to a wrapped stream one byte at a time in a chosen byte order;
 * the one-argument constructor picks big-endian. The constructor fixes whether bytes go straight
 * to the given stream (mode 0) or through a DataOutputStream built around it (mode 1). Every write
 * method switches on that mode, but in both branches values are split here by shifts and masks,
 * not by DataOutputStream's typed writers. The unsigned helpers check the upper bound and then
 * narrow the value to the signed writers.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianDataOutputStream extends FilterOutputStream {
    /**
     * Selects the branch each writer takes: 0 from the one-argument constructor and 1 from the
     * two-argument one, which the default branches handle; it is final, so it never changes after
     * construction.
     */
    public final int mode;
    /**
     * The sink for the write methods: the passed stream itself in mode 0, or a DataOutputStream
     * over it in mode 1, which is why the default branches cast it.
     */
    public final OutputStream dataStream;
    /**
     * Public and not final, so the order can change between writes; the writers compare it by
     * identity with the two ByteOrder constants and write nothing when it is null.
     */
    public ByteOrder byteOrder;

    public EndianDataOutputStream(OutputStream out) {
        super(out);
        this.mode = 0;
        ByteOrder order = ByteOrder.BIG_ENDIAN;
        this.dataStream = out;
        this.byteOrder = order;
    }

    public EndianDataOutputStream(OutputStream out, ByteOrder order) {
        super(out);
        this.mode = 1;
        this.dataStream = new DataOutputStream(out);
        this.byteOrder = order;
    }

    @Override
    public final void write(byte[] b) throws IOException {
        switch (this.mode) {
            case 0:
                this.dataStream.write(b);
                break;
            default:
                ((DataOutputStream)this.dataStream).write(b);
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        switch (this.mode) {
            case 0:
                this.dataStream.write(b, off, len);
                break;
            default:
                ((DataOutputStream)this.dataStream).write(b, off, len);
        }
    }

    public void writeByte(int val) throws IOException {
        // Only the low 8 bits of val are written, as with OutputStream.write(int), so 0x1FF goes
        // out as 0xFF; byteOrder has no effect on a single byte.
        this.dataStream.write(val);
    }

    public final void writeShort(short val) throws IOException {
        switch (this.mode) {
            case 0:
                // Example: 0x1234 little-endian goes out as 0x34 then 0x12. The short is
                // sign-extended to int before the shift, so the 0xFF mask keeps each byte clean:
                // (short)0xFF80 gives 0x80 then 0xFF.
                if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.dataStream.write(val & 0xFF);
                    this.dataStream.write((val >>> 8) & 0xFF);
                }
                else if(this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.dataStream.write((val >>> 8) & 0xFF);
                    this.dataStream.write(val & 0xFF);
                }
                break;
            default:
                if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    ((DataOutputStream)this.dataStream).write(val & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 8) & 0xFF);
                }
                else if(this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    ((DataOutputStream)this.dataStream).write((val >>> 8) & 0xFF);
                    ((DataOutputStream)this.dataStream).write(val & 0xFF);
                }
        }
    }

    public final void writeInt(int val) throws IOException {
        switch (this.mode) {
            case 0:
                // Example: 0x12345678 goes out as 0x78, 0x56, 0x34, 0x12 here and as 0x12, 0x34,
                // 0x56, 0x78 in the big-endian branch.
                if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.dataStream.write(val & 0xFF);
                    this.dataStream.write((val >>> 8) & 0xFF);
                    this.dataStream.write((val >>> 16) & 0xFF);
                    this.dataStream.write((val >>> 24) & 0xFF);
                }
                else if(this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.dataStream.write((val >>> 24) & 0xFF);
                    this.dataStream.write((val >>> 16) & 0xFF);
                    this.dataStream.write((val >>> 8) & 0xFF);
                    this.dataStream.write(val & 0xFF);
                }
                break;
            default:
                if(this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    ((DataOutputStream)this.dataStream).write(val & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 8) & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 16) & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 24) & 0xFF);
                }
                else if(this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    ((DataOutputStream)this.dataStream).write((val >>> 24) & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 16) & 0xFF);
                    ((DataOutputStream)this.dataStream).write((val >>> 8) & 0xFF);
                    ((DataOutputStream)this.dataStream).write(val & 0xFF);
                }
        }
    }

    public void writeUnsignedShort(int val) throws IOException {
        // Only the upper bound is tested: a larger value is logged and nothing is written. Values
        // from 32768 to 65535 narrow to negative shorts whose two bytes still match, e.g. 65535
        // becomes -1 and writes 0xFF 0xFF.
        if(val > 65535) {
            Logger2.error("val is larger than the maximum value of a 16-bit unsigned integer");
            return;
        }

        this.writeShort(((short)val));
    }

    public void writeUnsignedInt(long val) throws IOException {
        // Same pattern for 32 bits: 4294967295 narrows to -1 and writes four 0xFF bytes, and any
        // larger value is logged and skipped.
        if(val > 4294967295L) {
            Logger2.error("val is larger than the maximum value of a 32-bit unsigned integer");
            return;
        }

        this.writeInt(((int)val));
    }
}
