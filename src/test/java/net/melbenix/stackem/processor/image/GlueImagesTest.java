/*
 * Checks how processLayering stacks texture packs over the game's own slot image, using packs
 * built as zip files in a temporary game folder. Each test first makes a Minecraft on that folder,
 * because readPacks finds the texturepacks folder through Minecraft.getInstance(). The first test
 * traces scaling and whole-segment copying; the second covers a missing folder, packs that are
 * passed over and a pack that cannot be opened.
 */
package net.melbenix.stackem.processor.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.client.Minecraft;
import net.melbenix.stackem.processor.image.segment.SegmentedTexture;

public class GlueImagesTest {
    private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;
    // slot.png is 128x128 in the game's own (blank) art
    private static final SegmentedTexture SLOT = new SegmentedTexture("/textures/gui/stats/slot.png",
            new int[][] { { 0, 0, 4, 4 }, { 10, 10, 4, 4 } });

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A square ARGB image of one colour; a colour of 0 leaves every pixel fully transparent, which
     * the tests compare against as blank.
     */
    static BufferedImage image(int size, int color) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, color);
        return image;
    }

    /**
     * Writes the image as PNG under the given entry name into a new zip in game/texturepacks,
     * creating that folder on first use.
     */
    static void pack(File game, String name, String entry, BufferedImage image) throws IOException {
        File packs = new File(game, "texturepacks");
        packs.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(packs, name)))) {
            zip.putNextEntry(new ZipEntry(entry));
            ImageIO.write(image, "png", zip);
        }
    }

    @Test
    public void copiesMarkedSegmentsWholeAtTheLargestScale() throws IOException {
        File game = folder.getRoot();
        // 256 wide over 128 gives scale 2, so segment 0 { 0, 0, 4, 4 } covers 0..7 and segment 1
        // covers 20..27.
        BufferedImage large = image(256, 0);
        large.setRGB(3, 3, RED);    // inside segment 0 at scale 2
        large.setRGB(0, 0, GREEN);  // on its edge: copied with the segment
        large.setRGB(40, 40, RED);  // outside every segment
        pack(game, "a.zip", "textures/gui/stats/slot.png", large);
        BufferedImage small = image(128, 0);
        small.setRGB(11, 11, BLUE); // inside segment 1, drawn at 22..23
        // b.zip sorts after a.zip, and its segment 0 matches the original, so it does not take
        // back what a.zip won.
        pack(game, "b.zip", "textures/gui/stats/slot.png", small);
        new Minecraft(game);

        BufferedImage result = GlueImages.processLayering(SLOT);

        assertEquals(256, result.getWidth());
        assertEquals(RED, result.getRGB(3, 3));
        assertEquals(GREEN, result.getRGB(0, 0));
        assertEquals(0, result.getRGB(40, 40));
        assertEquals(BLUE, result.getRGB(23, 22));
        // Segment 1 is copied whole from b.zip's layer, where 21,21 is blank.
        assertEquals(0, result.getRGB(21, 21));
    }

    @Test
    public void passesOverWhatIsNoPackAndNamesAPackThatCantBeRead() throws IOException {
        File game = folder.getRoot();
        // With no texturepacks folder listFiles gives null, so only the game's own image comes
        // back.
        new Minecraft(game);
        assertEquals(0, GlueImages.processLayering(SLOT).getRGB(1, 1));

        pack(game, "a.zip", "textures/gui/other.png", image(128, RED));
        pack(game, "b.txt", "textures/gui/stats/slot.png", image(128, RED));
        BufferedImage result = GlueImages.processLayering(SLOT);
        // Still 128 wide: neither file counted as a pack, so the scale stayed at 1.
        assertEquals(128, result.getWidth());
        assertEquals(0, result.getRGB(1, 1));

        // Bytes that are not a zip make ZipFile throw, and the message names the file.
        Files.write(new File(game, "texturepacks/broken.zip").toPath(), new byte[] { 1, 2, 3 });
        UncheckedIOException e = assertThrows(UncheckedIOException.class, () -> GlueImages.processLayering(SLOT));
        assertTrue(e.getMessage().contains("broken.zip"));
    }

}
