package app.shadow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a nine-patch drawable out of a plain bitmap drawn at run time: the columns left..right and
 * the rows top..bottom stretch, the rest keeps its size.
 */
public final class NinePatchFactory {
    public static final NinePatchFactory instance = new NinePatchFactory();

    /**
     * A region of the nine-patch that isn't one solid colour.
     */
    private static final int NO_COLOR = 0x00000001;

    private NinePatchFactory() {
    }

    public final NinePatchDrawable create(Resources resources, Bitmap bitmap, int left, int top, int right, int bottom, String srcName) {
        return new NinePatchDrawable(resources, bitmap, chunk(left, top, right, bottom), new Rect(), srcName);
    }

    /**
     * The chunk in the platform's serialized nine-patch layout: a header with the counts of divisions
     * and colours, the offsets (filled in by the platform), the padding, then the x divisions, the y
     * divisions and one colour per region (3 x 3 here).
     */
    private static byte[] chunk(int left, int top, int right, int bottom) {
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) 2);
        buffer.put((byte) 2);
        buffer.put((byte) 9);
        // x divisions, y divisions offsets
        buffer.putInt(0);
        buffer.putInt(0);
        // padding left, right, top, bottom
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        // colours offset
        buffer.putInt(0);
        buffer.putInt(left);
        buffer.putInt(right);
        buffer.putInt(top);
        buffer.putInt(bottom);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
