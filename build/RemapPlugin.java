/*
 * Streams the jar named by the first argument into a new jar named by the second. Each class file
 * is rewritten so every internal name starting with FROM starts with TO instead, and it is stored
 * under its remapped path; other entries keep their name and bytes.
 */
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Copies a jar, renaming org.jetbrains.kotlin.com.intellij.* to com.intellij.* (the embeddable compiler's shading undone). */
public class RemapPlugin {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                    // Drops the six-character .class suffix, maps the internal name and adds the
                    // suffix back, so org/jetbrains/kotlin/com/intellij/psi/PsiFile.class is
                    // stored as com/intellij/psi/PsiFile.class.
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(bytes);
            }
        }
    }
}
