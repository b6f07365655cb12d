// Build step, run by exec:exec before compiling (no compile step of its own).
// 1. Unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, since Maven puts no AAR on a class path.
// 2. Copies each AAR's res into target/aar-res, rewritten where Debian's aapt (v1) can't read the newer dialect.
// 3. Copies src/main/java and stubs/ less the files in build/excluded.txt into target/src: the compile set.
// 4. Runs aapt over src/main/res and the libraries' res: the app's R, R.txt and target/resources.ap_.
// 5. Writes each library's R class from its R.txt with the app's final ids.
// 6. Writes com/android/tools/test_config.properties so that Robolectric finds the compiled resources.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prep {
    static final String APP_PACKAGE = "touch.assistivetouch.easytouch";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path excludedList = Paths.get(args[2]);
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);

        List<Path> aars = new ArrayList<>();
        for (String line : Files.readAllLines(target.resolve("aars.txt"))) {
            Matcher m = Pattern.compile("(/\\S+\\.aar)").matcher(line);
            if (m.find()) aars.add(Paths.get(m.group(1)));
        }
        aars.sort(Comparator.comparingInt(Prep::resOrder));

        deleteTree(aarRes);
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> libraryRTxt = new LinkedHashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path out = aarRes.resolve(name);
            String pkg = null;
            String rTxt = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.getName().matches("res/values[^/]*/.*\\.xml")) collectMacros(read(zip.getInputStream(e)));
                }
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rTxt = read(zip.getInputStream(e));
                    } else if (n.startsWith("res/")) {
                        String folder = n.split("/")[1];
                        if (folder.matches(".*-v(3[1-9]|[4-9][0-9]).*")) continue;
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = fixXml(folder, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(dest, data);
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(out.resolve("res"));
            if (pkg != null && rTxt != null && !rTxt.isBlank() && !pkg.equals(APP_PACKAGE)) {
                libraryRTxt.merge(pkg, rTxt, (a, b) -> a + "\n" + b);
            }
        }

        // the compile set
        Set<String> excluded = new HashSet<>();
        if (Files.exists(excludedList)) {
            for (String l : Files.readAllLines(excludedList)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
            }
        }
        Path srcOut = target.resolve("src");
        deleteTree(srcOut);
        // stubs/ (stand-ins for outside code) joins the compile set too; its entries in the list start with "stubs/"
        for (String root : List.of("src/main/java", "stubs")) {
            Path src = base.resolve(root);
            if (!Files.isDirectory(src)) continue;
            String prefix = root.equals("stubs") ? "stubs/" : "";
            try (Stream<Path> files = Files.walk(src)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    if (!Files.isRegularFile(p)) continue;
                    String rel = src.relativize(p).toString().replace('\\', '/');
                    if (excluded.contains(prefix + rel)) continue;
                    Path dest = srcOut.resolve(rel);
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        // aapt
        Path rDir = target.resolve("generated-r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", rDir.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the libraries' R classes, with the app's ids
        Map<String, String> appIds = new HashMap<>();
        for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] parts = l.split(" ", 4);
            if (parts.length == 4) appIds.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        for (Map.Entry<String, String> lib : libraryRTxt.entrySet()) {
            writeLibraryR(rDir, lib.getKey(), lib.getValue(), appIds);
        }

        Path config = target.resolve("test-config/com/android/tools");
        Files.createDirectories(config);
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // the first -S wins: material before appcompat before the rest
    static int resOrder(Path aar) {
        String n = aar.toString();
        if (n.contains("/com/google/android/material/")) return 0;
        if (n.contains("/androidx/appcompat/appcompat/")) return 1;
        return 2;
    }

    static void writeLibraryR(Path rDir, String pkg, String rTxt, Map<String, String> appIds) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (String l : rTxt.split("\n")) {
            String[] parts = l.trim().split(" ", 4);
            if (parts.length != 4) continue;
            String key = parts[1] + " " + parts[2];
            if (!seen.add(key)) continue;
            String app = appIds.get(key);
            String javaType = parts[0];
            String value = app != null ? app.substring(app.indexOf(' ') + 1) : parts[3];
            if (app == null && javaType.equals("int[]")) value = "{ }";
            if (app == null && javaType.equals("int") && !parts[1].equals("styleable")) continue;
            byType.computeIfAbsent(parts[1], k -> new ArrayList<>())
                    .add("        public static " + javaType + " " + parts[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue()) sb.append(f).append('\n');
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path dir = rDir.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.toString());
    }

    // the aapt2 dialect rewritten for aapt v1
    static String fixXml(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
            xml = xml.replaceAll("\\s*<attr name=\"android:lStar\"/>", "");
        } else {
            xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return expandMacros(xml);
    }

    static final Map<String, String> MACROS = new HashMap<>();

    static void collectMacros(String xml) {
        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(xml);
        while (m.find()) MACROS.put(m.group(1), m.group(2).trim());
    }

    static String expandMacros(String xml) {
        xml = xml.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
        if (!MACROS.isEmpty()) {
            Matcher r = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (r.find()) r.appendReplacement(sb, Matcher.quoteReplacement(MACROS.getOrDefault(r.group(1), r.group())));
            r.appendTail(sb);
            xml = sb.toString();
        }
        return xml;
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path p = dest.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
