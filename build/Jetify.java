/*
 * Copies each non-directory entry of a jar into a directory tree, passing every .class entry
 * through an ASM remapper that rewrites type names using a prefix table. Reading, remapping and
 * writing happen entry by entry in one pass over the stream, and all other entries are written
 * unchanged.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * A minimal Jetifier for the few support-library classes that SmartRefreshLayout 2.x uses:
 * extracts a jar into a directory, rewriting android.support references to AndroidX.
 * usage: java -cp asm.jar:asm-commons.jar Jetify.java <in.jar> <out dir>
 */
public class Jetify {
    /**
     * Lookup takes the first row whose prefix matches, so specific prefixes must come before
     * broader ones. android/support/v4/view/animation/Foo hits the first row and becomes
     * androidx/interpolator/view/animation/Foo; if the view/ row came first, it would become
     * androidx/core/view/animation/Foo.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // The suffix after the prefix is kept, so nested classes follow their outer
                    // class: android/support/v4/view/ViewPager$OnPageChangeListener becomes
                    // androidx/viewpager/widget/ViewPager$OnPageChangeListener.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        Path out = Paths.get(args[1]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Reads only the current entry, because the stream reports end of input at each
                // entry boundary.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, frames and max stack values are copied from the reader's
                    // events rather than recomputed, so no class hierarchy lookup is needed.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                Path p = out.resolve(e.getName());
                Files.createDirectories(p.getParent());
                Files.write(p, bytes);
            }
        }
    }
}
