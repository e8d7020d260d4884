/*
 * Collects resource directories, asset directories and package names, unpacks each AAR, then runs
 * aapt a single time. main seeds the lists with the module's own res and, when stubs/res exists,
 * that directory plus the packages listed in stubs/res-packages.txt. It then walks
 * target/aars/main and target/aars/test in sorted order and extracts each archive's jars into that
 * scope's class folder. Only main-scope AARs add resources, assets and manifest packages. One aapt
 * call then compiles every collected directory.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
 * to target/aars, puts their classes into target/classes (test AARs into target/test-classes), and
 * runs Debian's aapt once over the app's, the stubs' and the AARs' resources to write R.java files
 * and target/resources.ap_ for Robolectric.
 */
public class PrepareAndroid {
    /**
     * Passed to aapt with -I so resources can refer to framework resources without packaging them.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        // LinkedHashSet keeps insertion order and drops duplicates, so a package named twice
        // appears once in --extra-packages.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList("com.eb.baselibrary"));
        resDirs.add(base.resolve("src/main/res").toString());
        Path stubRes = base.resolve("stubs/res");
        if (Files.isDirectory(stubRes)) {
            resDirs.add(stubRes.toString());
            // Read only when stubs/res is a directory; the file must then exist, or readAllLines
            // throws.
            for (String line : Files.readAllLines(base.resolve("stubs/res-packages.txt"))) {
                if (!line.trim().isEmpty()) packages.add(line.trim());
            }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets").toString());
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // Sorting fixes the order: a later archive overwrites same-named class files, and
            // resDirs receive AAR directories in this order.
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-unpacked").resolve(name);
                // The .done marker is created only after unzip returns, so an interrupted unpack
                // is redone. Example: aars/main/foo.aar unpacks to aar-unpacked/foo.
                if (!Files.exists(out.resolve(".done"))) {
                    unzip(Files.newInputStream(aar), out);
                    Files.createFile(out.resolve(".done"));
                }
                Path jar = out.resolve("classes.jar");
                // Jars are re-extracted on every run, even when the unpacked AAR was reused.
                if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path l : ds) unzip(Files.newInputStream(l), classes);
                    }
                }
                if (!scope.equals("main")) continue;
                Path res = out.resolve("res");
                // An empty res directory is left out of the aapt call.
                if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
                if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets").toString());
                // Takes the first package="..." attribute; a manifest without one adds nothing,
                // and a missing manifest throws.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        for (String r : resDirs) { if (Files.isDirectory(Paths.get(r))) { cmd.add("-S"); cmd.add(r); } }
        Path assets = target.resolve("merged-assets");
        // Copied in list order, so an AAR asset overwrites an earlier file at the same relative
        // path, including the module's own.
        for (String a : assetDirs) copyTree(Paths.get(a), assets);
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Joined with ':' so aapt writes an R class for each package.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
        Path own = base.resolve("src/main/java/com/eb/xy/Manifest.java");
        // When the module has its own Manifest.java there, the generated one is deleted so the two
        // classes do not clash.
        if (Files.exists(own)) Files.deleteIfExists(rDir.resolve("com/eb/xy/Manifest.java"));
    }

    static void copyTree(Path from, Path to) throws IOException {
        // Walk visits parents before children, so directories exist before their files are copied;
        // IOExceptions are wrapped to leave the lambda.
        Files.walk(from).forEach(s -> {
            try {
                Path d = to.resolve(from.relativize(s).toString());
                if (Files.isDirectory(s)) Files.createDirectories(d);
                else Files.copy(s, d, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    static void unzip(InputStream in, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path d = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves out are skipped, as are jar manifests and
                // signature files.
                if (!d.startsWith(out) || e.getName().matches("META-INF/(MANIFEST.MF|.*\\.(SF|RSA|DSA))")) continue;
                if (e.isDirectory()) { Files.createDirectories(d); continue; }
                // Parent directories are created because an archive need not list directory
                // entries first.
                Files.createDirectories(d.getParent());
                Files.copy(zip, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
