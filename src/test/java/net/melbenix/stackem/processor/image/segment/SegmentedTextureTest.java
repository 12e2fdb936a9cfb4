package net.melbenix.stackem.processor.image.segment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SegmentedTextureTest {

    @Test
    public void findsTheFirstSegmentThatHoldsThePixel() {
        SegmentedTexture texture = new SegmentedTexture("/t.png", new int[][] { { 16, 0, 9, 9 }, { 20, 0, 9, 9 } });
        assertEquals(0, texture.isInWhatSegment(21, 1, 1));  // both hold it: the first wins
        assertEquals(1, texture.isInWhatSegment(25, 1, 1));  // the first ends before 25
        assertEquals(0, texture.isInWhatSegment(16, 0, 1));  // its left and top edge are in it
        // The second ends at 28.
        assertEquals(-1, texture.isInWhatSegment(30, 1, 1));
        // At scale 2 the first segment spans x 32 to 49, holding 32 and 33.
        assertEquals(0, texture.isInWhatSegment(33, 1, 2));
        assertEquals(0, texture.isInWhatSegment(32, 0, 2));
        assertEquals(-1, texture.isInWhatSegment(15, 1, 1));
    }

}
