/*
 * Scans the app's own package file for class names, loads each one through the context's class
 * loader and keeps those a predicate accepts. The annotation finder is a thin wrapper that passes
 * an any-of-these-annotations predicate to the general scan.
 */
package net.zenvevik.core.reflect;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.zenvevik.core.functions.Function1;
import net.zenvevik.core.util.Logger;

public final class Classes {

    /**
     * A class is kept if it carries at least one of the given annotations; with no annotations
     * given, nothing matches and the result is empty.
     */
    @SafeVarargs
    public static List<Class<?>> findClassesWithAnnotation(Context context, String packagePrefix,
                                                      final Class<? extends Annotation>... annotations) {
        return findClasses(context, packagePrefix, new Function1<Class<?>, Boolean>() {
            @Override
            public Boolean call(Class<?> clazz) {
                for(Class<? extends Annotation> annotation : annotations) {
                    if(clazz.isAnnotationPresent(annotation)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static List<Class<?>> findClasses(Context context, String packagePrefix,
                                             Function1<Class<?>, Boolean> predicate) {
        // sourceDir is the path of the installed package file, which DexFile opens to enumerate
        // the class names it holds.
        final String sourcePath = context.getApplicationInfo().sourceDir;

        try {
            List<Class<?>> list = new ArrayList<>();
            DexFile dex = new DexFile(sourcePath);
            Enumeration<String> entries = dex.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement();
                // A null prefix scans every class. The test is a plain string prefix, so "com.foo"
                // also admits "com.foobar".
                if (packagePrefix != null && !entry.startsWith(packagePrefix)) {
                    continue;
                }

                Class<?> entryClass;
                try {
                    entryClass = context.getClassLoader().loadClass(entry);
                } catch (ClassNotFoundException e) {
                    // Classes that fail to load are skipped rather than ending the scan.
                    continue;
                }
                if (entryClass != null && predicate.call(entryClass)) {
                    list.add(entryClass);
                }
            }
            return list;
        } catch (IOException e) {
            // On IOException the method returns null rather than an empty list, so callers must
            // check for null.
            Logger.e(e);
        }
        return null;
    }
}
