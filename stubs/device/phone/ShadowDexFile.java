/*
 * Phone stand-in: the app's dex file. The JVM runs the app from class folders, not from a dex, so
 * what a dex file lists (DexFile.entries) is answered from the classes in the class path's
 * folders, for code that finds its classes by scanning the app's dex (ARouter's route tables).
 */
package phone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Ignores fileName and opens nothing, unlike Android's DexFile, which loads that file or
     * throws IOException.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources("");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File folder = new File(root.toURI());
                collect(folder, folder.getPath().length() + 1, names);
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File file, int rootLength, List<String> names) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.getName().endsWith(".class")) {
                String path = file.getPath();
                names.add(path.substring(rootLength, path.length() - ".class".length()).replace(File.separatorChar, '.'));
            }
            return;
        }
        for (File child : children) {
            collect(child, rootLength, names);
        }
    }
}
