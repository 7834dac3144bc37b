import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build step that the Android Gradle plugin would do, for Maven (run by exec-maven-plugin in
 * generate-sources): puts the classes of every AAR on the class path (main AARs into
 * target/classes, test-only ones into target/test-classes) and runs Debian's aapt once to make
 * R.java for the app and every library package, and the resource package Robolectric loads.
 *
 * Arguments are key=value: all, main (folders of copied AARs), classes, testClasses, work, gen,
 * apk, manifest, res, framework.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String arg : args) a.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        Path framework = Paths.get(a.get("framework"));
        if (!Files.exists(framework) || !onPath("aapt")) {
            throw new IllegalStateException("aapt or " + framework + " is missing: "
                    + "apt-get install -y aapt android-framework-res");
        }
        Set<String> mainAars = names(Paths.get(a.get("main")));
        Path work = Paths.get(a.get("work"));
        List<Path> libs = new ArrayList<>();
        for (Path aar : list(Paths.get(a.get("all")))) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            Path classes = Paths.get(a.get(mainAars.contains(aar.getFileName().toString()) ? "classes" : "testClasses"));
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(jar, classes);
            Path jars = dir.resolve("libs");
            if (Files.isDirectory(jars)) for (Path lib : list(jars)) unzip(lib, classes);
            libs.add(dir);
        }
        // The first -S wins, so the app comes first, then each library before its dependencies
        // (those with the biggest R.txt hold the most, their dependencies' resources included).
        libs.sort(Comparator.comparingLong((Path p) -> size(p.resolve("R.txt"))).reversed());
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a.get("manifest"), "-S", a.get("res")));
        List<String> packages = new ArrayList<>();
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
            if (Files.isDirectory(lib.resolve("assets"))) { cmd.add("-A"); cmd.add(lib.resolve("assets").toString()); }
            if (size(lib.resolve("R.txt")) > 0) packages.add(packageOf(lib.resolve("AndroidManifest.xml")));
        }
        cmd.addAll(Arrays.asList("-I", framework.toString(), "-J", a.get("gen"), "-F", a.get("apk"),
                "--extra-packages", packages.stream().distinct().collect(Collectors.joining(":"))));
        Files.createDirectories(Paths.get(a.get("gen")));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The app holds its own com.milarel.authors.Manifest; aapt's copy would be a duplicate.
        Files.deleteIfExists(Paths.get(a.get("gen"), "com/milarel/authors/Manifest.java"));
    }

    static boolean onPath(String tool) {
        return Stream.of(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(dir -> Files.isExecutable(Paths.get(dir, tool)));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static Set<String> names(Path dir) throws IOException {
        return list(dir).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    }

    static long size(Path p) {
        try {
            return Files.exists(p) ? Files.size(p) : 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Unzips everything but META-INF (its services stay). */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/"))) continue;
                Path out = to.resolve(n).normalize();
                if (!out.startsWith(to.normalize())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
