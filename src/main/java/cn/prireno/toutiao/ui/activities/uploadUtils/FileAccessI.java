/*
 * Reads a file in fixed 256000-byte blocks so it can be sent in chunks. The constructor opens the
 * file read-only and counts the blocks, getContent fetches one block by its 1-based number into a
 * Detail, and close releases the file handle, so close comes last.
 */
package cn.prireno.toutiao.ui.activities.uploadUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class FileAccessI implements Serializable {
    public static final int BLOCK_SIZE = 256000;
    private static final long serialVersionUID = 1L;
    private RandomAccessFile raf;


    public long mLen;
    public int mCount = 0;

    public FileAccessI(File file) throws Exception {

        raf = new RandomAccessFile(file, "r");
        mLen = file.length();
        mCount = getBlockCount();

    }


    /**
     * Block numbers start at 1; for a 600000-byte file, block 3 spans bytes 512000 to 599999 after
     * clipping, so its length is 88000.
     */
    public Detail getContent(int no) throws Exception {
        if (no > mCount) return null;

        long begin = (long) (no - 1) * BLOCK_SIZE;
        long end = (long) no * BLOCK_SIZE - 1;

        if (end >= mLen)
            end = mLen - 1;
        int length = (int) (end - begin + 1);
        Detail detail = new Detail();
        detail.PartFile = new byte[length];
        detail.length = length;
        try {
            raf.seek(begin);
            raf.read(detail.PartFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public void close() throws Exception {
        raf.close();
    }

    public class Detail {
        public long length;
        public byte[] PartFile;
    }

    /**
     * Rounds up: 600000 bytes gives 2 full blocks plus a remainder, so 3.
     */
    private int getBlockCount() {
        if (mLen == 0)
            return 0;
        int size = (int) (mLen / BLOCK_SIZE);
        if (mLen % BLOCK_SIZE != 0) {
            size++;
        }

        return size;
    }

}
