/*
 * Prepares Android resources and class files so tests can run against AAR libraries with
 * Robolectric. main runs the steps in a fixed order: unpack each AAR and copy its rewritten
 * resources, run aapt once over the app's resources and those copies, then use the symbol table
 * aapt writes to generate R classes for the library packages. Resource ids therefore come from one
 * merged table, and each library R field holds the same value as the app's R. The helper methods
 * do the file work: unzipping, reading manifests, listing directories and rewriting resource XML
 * with regular expressions.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step, run by exec-maven-plugin: unpacks the AAR dependencies (their classes onto the class path),
 * runs Debian's aapt over the app's and the AARs' resources, writes R classes for the library packages
 * and Robolectric's test_config.properties.
 *
 * Args: aarDir testAarDir classesDir testClassesDir workDir genSrcDir manifest resDir frameworkApk customPackage
 */
public class Aar {
    /**
     * The ten arguments are read by position, so a call with fewer fails with an index error
     * before any work is done.
     */
    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), testAars = Paths.get(args[1]), classes = Paths.get(args[2]),
                testClasses = Paths.get(args[3]), work = Paths.get(args[4]), gen = Paths.get(args[5]),
                manifest = Paths.get(args[6]), res = Paths.get(args[7]), framework = Paths.get(args[8]);
        String customPackage = args[9];
        Files.createDirectories(work);
        // Holds the file names of the main AARs, so the test loop below skips any AAR whose
        // classes are already on the main class path.
        Set<String> mainNames = new HashSet<>();
        List<Path> resDirs = new ArrayList<>();
        // A TreeMap keyed by manifest package, so R classes are written in sorted order; a later
        // AAR with the same package replaces the earlier R.txt.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        for (Path aar : list(aars)) {
            mainNames.add(aar.getFileName().toString());
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackJars(dir, classes);
            Path r = dir.resolve("res");
            // Each non-empty res folder is rewritten into work/res/<aar file name>, and that copy
            // becomes an extra -S folder for aapt.
            if (Files.isDirectory(r) && list(r).size() > 0) resDirs.add(rewriteResources(r, work.resolve("res").resolve(dir.getFileName())));
            Path rTxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Only AARs that have both a manifest package and a non-empty R.txt get a generated R
            // class.
            if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) libraryRTxt.put(pkg, rTxt);
        }
        for (Path aar : list(testAars)) {
            if (mainNames.contains(aar.getFileName().toString())) continue;
            Path dir = work.resolve("test-aar").resolve(aar.getFileName().toString());
            unzip(aar, dir);
            unpackJars(dir, testClasses);
        }

        Path apk = work.resolve("resources.ap_");
        // The app's res folder is passed first, and the AAR copies follow in the sorted order of
        // their file names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-S", res.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "--custom-package", customPackage, "-F", apk.toString(),
                "--output-text-symbols", work.toString()));
        Files.createDirectories(gen);
        // inheritIO sends aapt's output to the build log, and a nonzero exit stops the build with
        // the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        Map<String, String> symbols = new HashMap<>();
        // Each R.txt line is "type class name value": for example, "int id button 0x7f080001" maps
        // "id button" to "int 0x7f080001". The split limit of 4 keeps a spaced value such as "{
        // 0x1, 0x2 }" in one piece.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] fields = line.split(" ", 4);
            if (fields.length == 4) symbols.put(fields[1] + " " + fields[2], fields[0] + " " + fields[3]);
        }
        // aapt has already written the app package's R through --custom-package, so that package
        // is not generated a second time.
        libraryRTxt.remove(customPackage);
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) writeR(e.getKey(), e.getValue(), symbols, gen);

        // The file goes into the test classes folder, so it can be found on the test class path
        // under this path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + customPackage + "\n");
    }

    /**
     * The library's own R.txt supplies only the field names; each value is looked up in the merged
     * table, and names missing from that table are dropped.
     */
    static void writeR(String pkg, Path rTxt, Map<String, String> symbols, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] fields = line.split(" ", 4);
            if (fields.length < 3) continue;
            String value = symbols.get(fields[1] + " " + fields[2]);
            // android:lStar is left out for aapt (API 29 has none): the library reads its own lStar there.
            if (value == null && fields[2].endsWith("_android_lStar")) value = symbols.get(fields[1] + " " + fields[2].replace("_android_lStar", "_lStar"));
            if (value == null) continue;
            String[] typeAndValue = value.split(" ", 2);
            // An array value such as "{ 0x1, 0x2 }" is written as "new int[] { 0x1, 0x2 }"; plain
            // ints are used as they are.
            String javaValue = typeAndValue[0].equals("int[]") ? "new int[] " + typeAndValue[1] : typeAndValue[1];
            types.computeIfAbsent(fields[1], k -> new StringBuilder()).append("    public static ")
                    .append(typeAndValue[0]).append(' ').append(fields[2]).append(" = ").append(javaValue).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        out.append("}\n");
        // For example, package com.example.lib is written to gen/com/example/lib/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out);
    }

    /**
     * Copies an AAR's resources in the form Debian's aapt (platform 29 tools) reads: no folders above -v29,
     * {@code <id>} tags as items, macros inlined, no formats on re-declared framework attributes,
     * {@code @id/} forward references as {@code @+id/}, and no android:lStar.
     */
    static Path rewriteResources(Path res, Path into) throws IOException {
        // Macros are collected from every XML file first, so a file can use a macro that is
        // defined in another file.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern newer = Pattern.compile(".*-v(\\d+)$");
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = newer.matcher(folder);
            // For example, values-v31 is skipped and values-v29 is kept; the suffix must be the
            // folder's last qualifier to match.
            if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
            Path target = into.resolve(res.relativize(f).toString());
            Files.createDirectories(target.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            // These are text substitutions, not XML parsing, so they match only double-quoted
            // attributes in the order the patterns expect.
            String text = Files.readString(f)
                    .replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "")
                    .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+)%</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2%</item>")
                    .replaceAll("<attr name=\"android:lStar\"[^>]*/>", "")
                    .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "")
                    .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            // Each @macro/ reference is replaced with the trimmed macro body, after the macro
            // definitions have been removed above.
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey(), e.getValue());
            if (!folder.startsWith("values")) text = text.replace("\"@id/", "\"@+id/");
            Files.writeString(target, text);
        }
        return into;
    }

    /**
     * Returns the first package="..." in the file text, whichever element it is on, or null when
     * there is no file or no match.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Sorting makes the AAR and jar order the same on every run; a missing folder yields an
        // empty list.
        try (var s = Files.list(dir)) { return s.sorted().toList(); }
    }

    static void unpackJars(Path dir, Path into) throws IOException {
        // Takes classes.jar and every file in libs; paths that do not exist or do not end in .jar
        // are skipped.
        List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
        jars.addAll(list(dir.resolve("libs")));
        for (Path jar : jars) {
            if (Files.exists(jar) && jar.toString().endsWith(".jar")) unzip(jar, into);
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path target = into.resolve(e.getName()).normalize();
                // Entries that resolve outside the target folder are skipped, and signature files
                // under META-INF are not copied.
                if (!target.startsWith(into) || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                // A later archive overwrites a file of the same name from an earlier one, in the
                // sorted order from list.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
