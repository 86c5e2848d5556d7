/*
 * Checks that every bare R.type.name in the app's and the stubs' sources names the resource it
 * appears to name. The int behind each field is read by reflection from the matching R class, and
 * Robolectric's resources report which type and entry that id really is. All mismatches are joined
 * into one assertion, so a single failing run lists them all.
 */
package com.dorravex;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every R field the code uses resolves to a resource of its own type and name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest {
	/**
	 * The lookbehind skips qualified uses such as android.R.id.tabs; group 1 is the type and group
	 * 2 the name.
	 */
	private static final Pattern USE = Pattern.compile("(?<![.\\w])R\\.(\\w+)\\.(\\w+)");

	@Test
	public void everyUsedResourceIdResolvesToItsOwnName() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		List<String> wrong = new ArrayList<String>();
		List<Path> files;
		try (Stream<Path> walk = Stream.concat(Files.walk(Paths.get("src/main/java")), Files.walk(Paths.get("stubs/java")))) {
			files = walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("R.java")).toList();
		}
		for (Path file : files) {
			String code = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			String rClass = code.contains("import com.dramerix.R;") ? "com.dramerix.R" : "com.dorravex.R";
			Matcher m = USE.matcher(code);
			while (m.find()) {
				// Styleable fields hold int arrays or attribute indexes rather than ids, so they
				// cannot be looked up.
				if (m.group(1).equals("styleable")) {
					continue;
				}
				int id = Class.forName(rClass + "$" + m.group(1)).getField(m.group(2)).getInt(null);
				String found;
				try {
					// Dots in entry names become underscores, as they do in R fields, so a style
					// named a.b matches R.style.a_b.
					found = resources.getResourceTypeName(id) + "." + resources.getResourceEntryName(id).replace('.', '_');
				} catch (Resources.NotFoundException e) {
					found = "nothing";
				}
				if (!found.equals(m.group(1) + "." + m.group(2))) {
					wrong.add(file.getFileName() + ": R." + m.group(1) + "." + m.group(2) + " -> " + found);
				}
			}
		}
		assertEquals("", String.join("\n", wrong));
	}
}
