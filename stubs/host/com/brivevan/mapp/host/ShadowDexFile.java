/*
 * Host stand-in: Robolectric's shadow of dalvik.system.DexFile. On a device DexFile lists the
 * classes of the app's dex files; on the JVM its native calls do nothing, so entries() lists the
 * classes in the class path's directories instead (surefire's booter jar names them in its
 * manifest). ARouter's class scan, and ClassUtils through it, then run unchanged.
 */
package com.brivevan.mapp.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> classNames;

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        return Collections.enumeration(classNames());
    }

    private static synchronized List<String> classNames() throws IOException {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                addClasses(new File(entry), names);
            }
            classNames = names;
        }
        return classNames;
    }

    private static void addClasses(File entry, List<String> names) throws IOException {
        if (entry.isDirectory()) {
            Path root = entry.toPath();
            try (Stream<Path> paths = Files.walk(root)) {
                paths.map(path -> root.relativize(path).toString())
                        .filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.')));
            }
        } else if (entry.getName().endsWith(".jar") && entry.isFile()) {
            try (JarFile jar = new JarFile(entry)) {
                String classPath = jar.getManifest() == null ? null
                        : jar.getManifest().getMainAttributes().getValue("Class-Path");
                if (classPath != null) {
                    for (String url : classPath.trim().split("\\s+")) {
                        addClasses(new File(URI.create(url)), names);
                    }
                }
            }
        }
    }
}
