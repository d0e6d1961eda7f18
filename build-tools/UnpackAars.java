import java.io.IOException;
import java.nio.file.*;
import java.util.Enumeration;
import java.util.zip.*;

/** java build-tools/UnpackAars.java AAR_DIR OUT_DIR : copies classes.jar (+ libs/*.jar) contents of each *.aar into OUT_DIR. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        // out is made absolute and normalized so that the containment check below compares paths
        // of the same form.
        Path in = Paths.get(args[0]), out = Paths.get(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(out);
        // A missing input folder is not an error: the empty output folder still exists, and no
        // summary line is printed.
        if (!Files.isDirectory(in)) return;
        int n = 0;
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                        ZipEntry inner = e.nextElement();
                        String name = inner.getName();
                        // Any jar under libs/ qualifies at any depth, for example libs/a/b.jar.
                        if (!name.equals("classes.jar") && !(name.startsWith("libs/") && name.endsWith(".jar"))) continue;
                        try (ZipInputStream zin = new ZipInputStream(zip.getInputStream(inner))) {
                            for (ZipEntry c; (c = zin.getNextEntry()) != null; ) {
                                if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                                Path target = out.resolve(c.getName()).normalize();
                                // An entry such as ../x that resolves outside out aborts the whole
                                // run.
                                if (!target.startsWith(out)) throw new IOException("bad entry " + c.getName());
                                Files.createDirectories(target.getParent());
                                // A class with the same name in a later archive overwrites the
                                // earlier copy, and the directory stream's order decides which
                                // copy wins; n counts every copy made, overwrites included.
                                Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
                                n++;
                            }
                        }
                    }
                }
            }
        }
        System.out.println("UnpackAars: " + n + " files from " + in + " -> " + out);
    }
}
