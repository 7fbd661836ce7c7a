/*
 * LevelGenerator: writes the encrypted level files read by LevelLoader,
 *   src/main/assets/levels/normal/world1/level1.dat .. level300.dat
 *   src/main/assets/levels/gravity/world1/level1.dat .. level300.dat
 *
 * Each level is a random layout of 80 cells (10 rows of 8) with k(N) = min(3 + (N-1)/60, 7)
 * kinds, drawn from a java.util.Random seeded per mode and level, so a rerun writes the same
 * files. The layout is played greedily (always the largest group) with the game's own rules
 * (CrushController, ColumnDropper for normal mode, SideShifter for gravity mode); the greedy
 * score G gives the target (about 60% of G, even), the two-star score (80%) and three stars (G).
 * The XML is encrypted the way EncryptedAssetLoader.decrypt reads it, with the key taken at run
 * time from EncryptedAssetLoader.getAesKey() by reflection.
 *
 * Run from the project root (Java 17 source launcher), after the app classes are compiled:
 *   java -cp target/classes:<android-all jar> tools/LevelGenerator.java
 * where the android-all jar is org.robolectric:android-all:15-robolectric-14663667-2 from
 * ~/.m2/repository/org/robolectric/android-all/.
 */
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LevelGenerator {

    static final int CELLS = 80, COLS = 8, LEVELS = 300, EMPTY = -1;

    public static void main(String[] args) throws Exception {
        Method m = Class.forName("com.calnotia.crush.bubbles.util.EncryptedAssetLoader")
                .getDeclaredMethod("getAesKey");
        m.setAccessible(true);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((byte[]) m.invoke(null), "AES"));

        for (boolean gravity : new boolean[] {false, true}) {
            Path dir = Path.of("src/main/assets/levels", gravity ? "gravity" : "normal", "world1");
            Files.createDirectories(dir);
            for (int n = 1; n <= LEVELS; n++) {
                int kinds = Math.min(3 + (n - 1) / 60, 7);
                Random random = new Random((gravity ? 2_000_000L : 1_000_000L) + n);
                int[] layout;
                int greedy;
                do { // a layout without any move is drawn again
                    layout = new int[CELLS];
                    for (int p = 0; p < CELLS; p++) layout[p] = random.nextInt(kinds);
                    greedy = playGreedy(layout.clone(), gravity);
                } while (greedy < 2);
                int target = Math.max(2, (int) Math.round(0.6 * greedy)) / 2 * 2;
                int two = (int) Math.round(0.8 * greedy);

                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                xml.append("<level id=\"").append(gravity ? 1000 + n : n).append("\">");
                xml.append("<scores target=\"").append(target).append("\" two=\"").append(two)
                        .append("\" three=\"").append(greedy).append("\"/>");
                for (int p = 0; p < CELLS; p++) {
                    xml.append("<position image=\"").append(layout[p]).append("\" cell=\"").append(p).append("\"/>");
                }
                xml.append("</level>\n");
                Files.write(dir.resolve("level" + n + ".dat"), cipher.doFinal(frame(xml.toString())));
            }
        }
    }

    /** 16-byte header with the decimal length, zero padded, then the XML, zero padded to 16 bytes. */
    static byte[] frame(String xml) {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        byte[] header = String.valueOf(body.length).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        out.write(new byte[16 - header.length], 0, 16 - header.length);
        out.write(body, 0, body.length);
        out.write(new byte[(16 - body.length % 16) % 16], 0, (16 - body.length % 16) % 16);
        return out.toByteArray();
    }

    /** Plays the board by always tapping the largest group (first found on ties); returns the score. */
    static int playGreedy(int[] g, boolean gravity) {
        int score = 0;
        while (true) {
            List<Integer> best = new ArrayList<>();
            boolean[] seen = new boolean[CELLS];
            for (int p = 0; p < CELLS; p++) {
                if (g[p] == EMPTY || seen[p]) continue;
                List<Integer> group = group(g, p);
                for (int q : group) seen[q] = true;
                if (group.size() > best.size()) best = group;
            }
            if (best.size() < 2) return score;
            score += best.size() * (best.size() - 1);
            for (int q : best) g[q] = EMPTY;
            settle(g);
            if (gravity) shiftSideways(g); else dropColumns(g);
        }
    }

    /** The 4-connected cells with the same image as p (MatchFinder.findMatches). */
    static List<Integer> group(int[] g, int p) {
        List<Integer> cells = new ArrayList<>(List.of(p));
        for (int i = 0; i < cells.size(); i++) {
            int c = cells.get(i);
            int[] next = {c - COLS, c + COLS < CELLS ? c + COLS : -1,
                    c % COLS == COLS - 1 ? -1 : c + 1, c % COLS == 0 ? -1 : c - 1};
            for (int q : next) {
                if (q >= 0 && g[q] == g[c] && !cells.contains(q)) cells.add(q);
            }
        }
        return cells;
    }

    /** CrushController.settleBubbles: an empty cell takes the nearest filled cell above it. */
    static void settle(int[] g) {
        for (int s = CELLS - 1; s >= 0; s--) {
            if (g[s] != EMPTY) continue;
            for (int f = s - COLS; f >= 0; f -= COLS) {
                if (g[f] != EMPTY) { g[s] = g[f]; g[f] = EMPTY; break; }
            }
        }
    }

    /** ColumnDropper.dropColumns: empty bottom cells pull the next filled column from the right. */
    static void dropColumns(int[] g) {
        for (int y = CELLS - COLS; y < CELLS; y++) {
            if (g[y] != EMPTY) continue;
            for (int x = y + 1; x < CELLS; x++) {
                if (g[x] == EMPTY) continue;
                for (int cy = CELLS - COLS + x % COLS; cy >= 0 && g[cy] != EMPTY; cy -= COLS) {
                    g[cy - (x - y)] = g[cy];
                    g[cy] = EMPTY;
                }
                break;
            }
        }
    }

    /** SideShifter.shiftSideways: each empty cell takes the nearest filled cell to its right. */
    static void shiftSideways(int[] g) {
        for (int c = 0; c < CELLS; c++) {
            if (g[c] != EMPTY) continue;
            int rowStart = c - c % COLS;
            if (c == rowStart && rowEmpty(g, rowStart)) { c += COLS - 1; continue; }
            for (int q = c + 1; q <= rowStart + COLS - 1; q++) {
                if (g[q] != EMPTY) { g[c] = g[q]; g[q] = EMPTY; break; }
            }
        }
    }

    static boolean rowEmpty(int[] g, int rowStart) {
        for (int s = rowStart; s < rowStart + COLS; s++) if (g[s] != EMPTY) return false;
        return true;
    }
}
