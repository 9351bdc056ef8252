/*
 * Reads fields of a table stored in a ByteBuffer through a vtable of 16-bit entries, found by a
 * signed offset stored at the table start; init() must run before getField().
 */
package table;

import java.nio.ByteBuffer;

import app.util.ArrayUtils;

public class Table {
   public int tableStart;
   public int vtableSize;
   public ByteBuffer buffer;
   public int vtable;

   public Table() {
      if (ArrayUtils.instance == null) {
         ArrayUtils.instance = new ArrayUtils();
      }
   }

   public final int getField(int vtableOffset) {
      // Offsets past the vtable read as 0, e.g. vtableSize 6 with vtableOffset 8.
      return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtable + vtableOffset) : 0;
   }

   public final void init(int offset, ByteBuffer byteBuffer) {
      int vtableSize = 0;
      this.buffer = byteBuffer;
      if (byteBuffer != null) {
         this.tableStart = offset;
         // Subtracts the int at the table start to locate the vtable, whose first short is its
         // size.
         this.vtable = offset - this.buffer.getInt(this.tableStart);
         vtableSize = byteBuffer.getShort(this.vtable);
      } else {
         this.tableStart = 0;
         this.vtable = 0;
      }
      this.vtableSize = vtableSize;
   }
}
