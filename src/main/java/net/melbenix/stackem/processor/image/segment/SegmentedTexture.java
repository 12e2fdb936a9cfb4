package net.melbenix.stackem.processor.image.segment;

public class SegmentedTexture {
    public final String texture;
    // each segment is { x, y, width, height } in unscaled pixels
    public final int[][] segments;

    public SegmentedTexture(String texture, int[][] segments) {
        this.texture = texture;
        this.segments = segments;
    }

    /**
     * One flag per segment, all false, indexed the same way as segments.
     */
    public boolean[] generateOverwrite() {
        return new boolean[segments.length];
    }

    /**
     * Returns the first matching segment index, or -1. Scale multiplies the stored coordinates,
     * e.g. {16,0,9,9} at scale 2 accepts x 32–49, y 0–17.
     */
    public int isInWhatSegment(int pixelX, int pixelY, int scale) {
        for (int i = 0; i < segments.length; i++) {
            int[] segment = segments[i];
            if (pixelX >= segment[0] * scale && pixelX < (segment[0] + segment[2]) * scale &&
                    pixelY >= segment[1] * scale && pixelY < (segment[1] + segment[3]) * scale) {
                return i;
            }
        }

        return -1;
    }

}
