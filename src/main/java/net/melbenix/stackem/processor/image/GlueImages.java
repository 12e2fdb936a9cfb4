package net.melbenix.stackem.processor.image;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.melbenix.stackem.processor.image.segment.SegmentedTexture;

public class GlueImages {

    /**
     * Lays the texture packs in the game folder's texturepacks, in file-name order, over the game's
     * own texture. Each segment in which a pack changes a pixel is copied whole from that pack, so
     * the last pack to change a segment wins it; pixels outside every segment keep the game's own.
     */
    public static BufferedImage processLayering(SegmentedTexture segmentedTexture) {
        BufferedImage own;
        try (InputStream in = Minecraft.class.getResourceAsStream(segmentedTexture.texture)) {
            own = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(segmentedTexture.texture, e);
        }
        // Zip entry names lack the class resource's leading slash.
        List<BufferedImage> packs = readPacks(segmentedTexture.texture.substring(1));

        // a pack drawn at a larger size asks for the whole result at that size
        int scale = 1;
        // Widths only, integer division: 256 over 128 gives 2, 200 over 128 gives 1; max keeps it
        // at least 1.
        for (BufferedImage pack : packs) scale = Math.max(scale, pack.getWidth() / own.getWidth());
        int width = own.getWidth() * scale;
        int height = own.getHeight() * scale;
        // Packs are compared with this untouched copy, never with result, so earlier packs don't
        // make a later one look changed.
        BufferedImage original = resize(own, width, height);
        BufferedImage result = resize(own, width, height);

        for (BufferedImage pack : packs) {
            BufferedImage layer = resize(pack, width, height);
            // Fresh per pack: a pack copies only the segments it changes.
            boolean[] overwrite = segmentedTexture.generateOverwrite();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (layer.getRGB(x, y) == original.getRGB(x, y)) continue;
                    // Changes outside every segment are dropped.
                    int segment = segmentedTexture.isInWhatSegment(x, y, scale);
                    if (segment != -1) overwrite[segment] = true;
                }
            }
            for (int i = 0; i < overwrite.length; i++) {
                if (!overwrite[i]) continue;
                int[] segment = segmentedTexture.segments[i];
                // Segments are in game-art pixels: { 10, 10, 4, 4 } at scale 2 copies the 8x8
                // block at 20,20.
                int w = segment[2] * scale;
                int h = segment[3] * scale;
                result.setRGB(segment[0] * scale, segment[1] * scale, w, h,
                        layer.getRGB(segment[0] * scale, segment[1] * scale, w, h, null, 0, w), 0, w);
            }
        }

        return result;
    }

    /**
     * The image at entryName in each .zip of the game folder's texturepacks, in file-name order;
     * packs without it are passed over.
     */
    private static List<BufferedImage> readPacks(String entryName) {
        List<BufferedImage> packs = new ArrayList<>();
        File[] files = new File(Minecraft.getInstance().getMinecraftDir(), "texturepacks").listFiles();
        // Without a texturepacks folder the game's art comes back at scale 1.
        if (files == null) return packs;
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".zip")) continue;
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(entryName);
                if (entry != null) packs.add(ImageIO.read(zip.getInputStream(entry)));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read texture pack " + file, e);
            }
        }
        return packs;
    }

    /**
     * An ARGB copy of the image drawn to the given size, pixel for pixel.
     */
    private static BufferedImage resize(BufferedImage image, int width, int height) {
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = result.createGraphics();
        // Src copies pixels without blending and nearest-neighbour keeps scaled colours exact, so
        // equal pixels still compare equal.
        graphics.setComposite(AlphaComposite.Src);
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        return result;
    }

}
