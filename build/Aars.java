/*
 * Builds a single aapt command in cmd, then walks target/aars in sorted order. Each AAR is
 * unpacked next to itself, and its jars are extracted into the classes directory for its scope. An
 * AAR that has resources adds its res folder as another -S and its manifest package to packages.
 * After the walk, packages becomes --extra-packages, aapt runs once, and a nonzero exit code fails
 * the step.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom (exec-maven-plugin) after dependency:copy-dependencies has put the
 * AARs into target/aars/&lt;scope&gt;: unpacks each AAR, puts its classes.jar and libs/*.jar into
 * target/classes (target/test-classes for test scope), then runs Debian's aapt once over the app's
 * res and the libraries' res, which writes R.java for every package and target/resources.ap_.
 * Usage: java build/Aars.java &lt;project dir&gt; &lt;target dir&gt;
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] is the target directory.
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites earlier outputs, -m puts each R.java in its package's directory, and
        // --auto-add-overlay lets library res add resources that the app's res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        Path aars = target.resolve("aars");
        if (Files.isDirectory(aars)) {
            try (Stream<Path> files = Files.walk(aars)) {
                // Sorting fixes the order of the -S flags and of overwrites between jars, so
                // repeated builds match.
                for (Path aar : files.filter(p -> p.toString().endsWith(".aar")).sorted().toList()) {
                    // For example, <scope>/foo-1.0.aar unpacks to <scope>/foo-1.0.
                    Path dir = aar.resolveSibling(aar.getFileName().toString().replace(".aar", ""));
                    unzip(Files.newInputStream(aar), dir);
                    // The scope comes from the name of the AAR's parent directory, and only "test"
                    // selects test-classes.
                    Path classes = target.resolve(aar.getParent().getFileName().toString().equals("test")
                            ? "test-classes" : "classes");
                    // classes.jar is always listed, but it is checked for existence below, so an
                    // AAR without one adds nothing here.
                    List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                    if (Files.isDirectory(dir.resolve("libs"))) {
                        try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                            libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                        }
                    }
                    for (Path jar : jars) {
                        if (Files.exists(jar)) {
                            unzip(Files.newInputStream(jar), classes);
                        }
                    }
                    Path rtxt = dir.resolve("R.txt");
                    // A missing res directory or an empty R.txt means the AAR contributes no
                    // resources and no R class.
                    if (Files.isDirectory(dir.resolve("res")) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                        cmd.add("-S");
                        cmd.add(dir.resolve("res").toString());
                        // Reads the package attribute of the AAR's manifest; without a match, the
                        // res is still overlaid but gets no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // For example, two libraries give "a.b:c.d", and aapt writes an R.java for each one.
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build console, and waitFor blocks until aapt exits.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) {
            throw new IllegalStateException("aapt failed: " + rc);
        }
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped, and so
                // are manifest files.
                if (!out.startsWith(dir) || e.getName().endsWith("MANIFEST.MF")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Creates parent directories for each file, because an archive need not list
                    // its directory entries first.
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes; REPLACE_EXISTING lets a later archive
                    // overwrite the same path.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
