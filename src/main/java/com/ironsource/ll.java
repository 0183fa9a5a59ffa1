/*
 * Turns one frame of the current thread's stack trace into a short "Outer Inner.method" style
 * label, with the stored message appended when it is non-empty. c() is the entry point: it calls
 * b(), which captures the trace and asks a() for the class part and b(trace, i) for the method
 * part of the same frame. Both helpers split the frame's class name on '.' and then on '$' to pick
 * out outer and nested class names. The stored int is only handed back by a().
 */
package com.ironsource;

import collections.CollectionOps;
import collections.EmptyCollection;
import lists.Lists;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a "ClassName methodName" label from a fixed frame of the current stack trace,
 * optionally followed by a message.
 */
public final class ll {

    private final String a;
    /**
     * Held only to be returned by a(); nothing else in this class reads it.
     */
    private final int b;

    public ll(String a, int b) {
        this.a = a;
        this.b = b;
    }

    public final int a() {
        return this.b;
    }

    /**
     * Worked example: a frame with class com.foo.Outer$Inner, method run and message boom gives
     * "Outer Inner.run - boom"; with a null or empty message it gives just "Outer Inner.run".
     */
    public final String c() {
        if (a == null || a.length() == 0) {
            return b();
        }

        String label = b();
        return label + " - " + a;
    }

    private String b() {
        // Index 6 counts from the top of this array, whose first entries are the stack-capturing
        // call and this class's own methods. Which caller gets labelled therefore depends on how
        // many calls sit between that caller and c(), and calling c() from a different depth
        // labels a different frame.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String className = a(trace, 6);
        String methodName = b(trace, 6);

        return String.format("%s %s", className, methodName);
    }

    private String a(StackTraceElement[] trace, int i) {
        // A trace with no frame at index i yields an empty class part rather than an exception.
        if (trace.length > i) {
            CharSequence className = trace[i].getClassName();
            // split the class name on '.'
            Pattern dotPattern = Pattern.compile("\\.");
            Matcher dotMatcher = dotPattern.matcher(className);
            List parts;
            // No dot means a class in the default package, which is kept as a single part.
            if (!dotMatcher.find()) {
                parts = Lists.of(className.toString());
            } else {
                ArrayList<String> found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(className.subSequence(start, dotMatcher.start()).toString());
                    start = dotMatcher.end();
                } while (dotMatcher.find());
                found.add(className.subSequence(start, className.length()).toString());
                parts = found;
            }
            Collection nestedParts = EmptyCollection.INSTANCE;
            // drop trailing empty parts
            Collection trimmed;
            trim: {
                // Scans backward for the last non-empty part and keeps the parts up to it, so
                // "a.b." splits to [a, b, ""] and keeps [a, b]. nestedParts starts as the empty
                // collection and doubles as the fallback when every part is empty.
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned, so adding one gives the count of parts to keep.
                            trimmed = CollectionOps.take(parts, iterator.nextIndex() + 1);
                            break trim;
                        }
                    }
                }
                trimmed = nestedParts;
            }
            String[] names = (String[]) trimmed.toArray(new String[0]);
            // The last dotted part is the simple name, e.g. com.foo.Outer$Inner gives Outer$Inner.
            String simpleName = names[names.length - 1];
            if (StringUtils.contains(simpleName, "$", false)) {
                // nested class: keep the outer class name
                Pattern dollarPattern = Pattern.compile("\\$");
                Matcher dollarMatcher = dollarPattern.matcher(simpleName);
                List nested;
                if (!dollarMatcher.find()) {
                    nested = Lists.of(simpleName.toString());
                } else {
                    ArrayList<String> found = new ArrayList<>(10);
                    int start = 0;
                    do {
                        found.add(simpleName.subSequence(start, dollarMatcher.start()).toString());
                        start = dollarMatcher.end();
                    } while (dollarMatcher.find());
                    found.add(simpleName.subSequence(start, simpleName.length()).toString());
                    nested = found;
                }
                if (!nested.isEmpty()) {
                    ListIterator iterator = nested.listIterator(nested.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            nestedParts = CollectionOps.take(nested, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                // Keeps the first '$' segment, so Outer$Inner and Outer$1$2 both give Outer.
                simpleName = ((String[]) nestedParts.toArray(new String[0]))[0];
            }
            return simpleName;
        }

        return "";
    }

    private String b(StackTraceElement[] trace, int i) {
        // Uses the same dot split and trailing trim as a(), so both helpers read the same simple
        // name from frame i.
        if (trace.length > i) {
            CharSequence className = trace[i].getClassName();
            // split the class name on '.'
            Pattern dotPattern = Pattern.compile("\\.");
            Matcher dotMatcher = dotPattern.matcher(className);
            List parts;
            if (!dotMatcher.find()) {
                parts = Lists.of(className.toString());
            } else {
                ArrayList<String> found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(className.subSequence(start, dotMatcher.start()).toString());
                    start = dotMatcher.end();
                } while (dotMatcher.find());
                found.add(className.subSequence(start, className.length()).toString());
                parts = found;
            }
            Collection nestedParts = EmptyCollection.INSTANCE;
            // drop trailing empty parts
            Collection trimmed;
            trim: {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            trimmed = CollectionOps.take(parts, iterator.nextIndex() + 1);
                            break trim;
                        }
                    }
                }
                trimmed = nestedParts;
            }
            String[] names = (String[]) trimmed.toArray(new String[0]);
            CharSequence simpleName = names[names.length - 1];
            if (StringUtils.contains(simpleName, "$", false)) {
                // nested class: label with the inner class name
                Pattern dollarPattern = Pattern.compile("\\$");
                Matcher dollarMatcher = dollarPattern.matcher(simpleName);
                List nested;
                if (!dollarMatcher.find()) {
                    nested = Lists.of(simpleName.toString());
                } else {
                    ArrayList<String> found = new ArrayList<>(10);
                    int start = 0;
                    do {
                        found.add(simpleName.subSequence(start, dollarMatcher.start()).toString());
                        start = dollarMatcher.end();
                    } while (dollarMatcher.find());
                    found.add(simpleName.subSequence(start, simpleName.length()).toString());
                    nested = found;
                }
                if (!nested.isEmpty()) {
                    ListIterator iterator = nested.listIterator(nested.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            nestedParts = CollectionOps.take(nested, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                // Returns the second '$' segment joined to the method name. Outer$Inner with run
                // gives Inner.run, Outer$1$2 gives 1.run, and deeper segments are dropped.
                return ((String[]) nestedParts.toArray(new String[0]))[1] + "." + trace[i].getMethodName();
            }

            String method = trace[i].getMethodName();

            // synthetic method: describe the next frame instead
            if (StringUtils.contains(method, "$", false)) {
                // When the trace has no frame at i + 1, this block is skipped and the '$' method
                // name itself is returned below.
                int next = i + 1;
                if (trace.length > next) {
                    CharSequence nextClassName = trace[next].getClassName();
                    Pattern dollarPattern = Pattern.compile("\\$");
                    // Unlike the dot-then-dollar path above, the next frame's whole class name is
                    // split on '$' only. Package dots therefore stay in the first segment, and the
                    // second segment is the nested name: com.foo.Outer$Inner gives [com.foo.Outer,
                    // Inner].
                    Matcher dollarMatcher = dollarPattern.matcher(nextClassName);
                    List nextParts;
                    if (!dollarMatcher.find()) {
                        nextParts = Lists.of(nextClassName.toString());
                    } else {
                        ArrayList<String> found = new ArrayList<>(10);
                        int start = 0;
                        do {
                            found.add(nextClassName.subSequence(start, dollarMatcher.start()).toString());
                            start = dollarMatcher.end();
                        } while (dollarMatcher.find());
                        found.add(nextClassName.subSequence(start, nextClassName.length()).toString());
                        nextParts = found;
                    }
                    if (!nextParts.isEmpty()) {
                        ListIterator iterator = nextParts.listIterator(nextParts.size());
                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                nestedParts = CollectionOps.take(nextParts, iterator.nextIndex() + 1);
                                break;
                            }
                        }
                    }
                    String[] nextSplitClassName = (String[]) nestedParts.toArray(new String[0]);
                    // A next-frame class with no '$' yields one part, so only its method name is
                    // returned, e.g. com.foo.Plain with onClick gives onClick.
                    if (nextSplitClassName.length > 1) {
                        return nextSplitClassName[1] + "." + trace[next].getMethodName();
                    }
                    return trace[next].getMethodName();
                }
            }
            return trace[i].getMethodName();
        }

        return "";
    }

}
