package fi.dordafen.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import net.fabricmc.loader.impl.Knot;

/**
 * Starts the game through the launcher, as the README does, with the given lines as typed input,
 * and returns what it printed. A line "wait MS" is not sent: the input pauses for MS first.
 */
final class Game {
	/** Clicks on the mod screen's category and row at the given index. */
	static String category(int index) {
		return "click 270 " + (189 + 48 * index);
	}

	static String row(int index) {
		return "click 576 " + (193 + 56 * index);
	}

	static String run(Path gameDir, String... lines) {
		Deque<String> script = new ArrayDeque<>(Arrays.asList(lines));
		InputStream in = new InputStream() {
			private InputStream current = new ByteArrayInputStream(new byte[0]);

			@Override
			public int read() throws IOException {
				int next = current.read();
				while (next < 0 && !script.isEmpty()) {
					String line = script.poll();
					if (line.startsWith("wait ")) {
						try {
							Thread.sleep(Long.parseLong(line.substring(5)));
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					} else {
						current = new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8));
					}
					next = current.read();
				}
				return next;
			}

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				int next = read();
				if (next < 0) {
					return -1;
				}
				buffer[offset] = (byte) next;
				return 1;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream oldIn = System.in;
		PrintStream oldOut = System.out;
		System.setIn(in);
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			Knot.main(new String[] {"--gameDir", gameDir.toString()});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			System.setIn(oldIn);
			System.setOut(oldOut);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The lines of the last frame printed. */
	static String lastFrame(String output) {
		return output.substring(output.lastIndexOf("\nframe\n") + 1);
	}

	/** The screens shown, in order, as "A > B > C". */
	static String screens(String output) {
		return output.lines().filter(line -> line.startsWith("screen ")).map(line -> line.substring(7))
				.collect(java.util.stream.Collectors.joining(" > "));
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private Game() {
	}
}
