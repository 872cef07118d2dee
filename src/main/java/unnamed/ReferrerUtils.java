/*
 * Gathers static helpers with separate jobs: copying an animated vector tree into vector.a and
 * vector.b nodes, turning URL query parameters into a Bundle or a referrer JSONObject, handling
 * the current snapshot and its observers, mapping a one-bit type to an index, and reading
 * range-checked system properties. The URL helpers share getSanitizedValue, which reads one
 * parameter from an already parsed UrlQuerySanitizer. abandonAndInheritMutatedState and
 * runInSnapshot change observers in place only on a transparent snapshot whose threadId matches
 * the calling thread; otherwise they work through a nested snapshot.
 */
package unnamed;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import java.net.URLDecoder;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public abstract class ReferrerUtils {
    public static Thread thread;

    /**
     * Walks the children in list order and adds each converted child to parent at the same index
     * i. A BannerLeaf becomes a b node carrying its path data, fill, stroke and trim values. An
     * AnimatedVectorLeaf becomes an a node carrying its name, transform, pivot and clip path, with
     * its own children converted by recursion before it is added. Children of any other type are
     * skipped.
     */
    public static final void addActionTableNodes(androidx.compose.ui.graphics.vector.a parent, AnimatedVectorLeaf animatedVectorLeaf) {
        List children = animatedVectorLeaf.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            AnimatedVectorLinesLeaf serviceCapability = (AnimatedVectorLinesLeaf) children.get(i);
            if (serviceCapability instanceof BannerLeaf) {
                androidx.compose.ui.graphics.vector.b path = new androidx.compose.ui.graphics.vector.b();
                BannerLeaf banner = (BannerLeaf) serviceCapability;
                path.d = banner.pathData;
                path.n = true;
                path.c();
                int fillType = banner.fillType;
                path.s.f(fillType);
                path.c();
                path.c();
                path.b = banner.fill;
                path.c();
                path.c = banner.fillAlpha;
                path.c();
                path.g = banner.stroke;
                path.c();
                path.e = banner.strokeAlpha;
                path.c();
                path.f = banner.strokeLineWidth;
                path.o = true;
                path.c();
                path.h = banner.strokeLineCap;
                path.o = true;
                path.c();
                path.i = banner.strokeLineJoin;
                path.o = true;
                path.c();
                path.j = banner.strokeLineMiter;
                path.o = true;
                path.c();
                path.k = banner.trimPathStart;
                path.p = true;
                path.c();
                path.l = banner.trimPathEnd;
                path.p = true;
                path.c();
                path.m = banner.trimPathOffset;
                path.p = true;
                path.c();
                parent.e(i, path);
            } else if (serviceCapability instanceof AnimatedVectorLeaf) {
                androidx.compose.ui.graphics.vector.a group = new androidx.compose.ui.graphics.vector.a();
                AnimatedVectorLeaf child = (AnimatedVectorLeaf) serviceCapability;
                group.k = child.name;
                group.c();
                group.l = child.rotation;
                group.s = true;
                group.c();
                group.o = child.scaleX;
                group.s = true;
                group.c();
                group.p = child.scaleY;
                group.s = true;
                group.c();
                group.q = child.translationX;
                group.s = true;
                group.c();
                group.r = child.translationY;
                group.s = true;
                group.c();
                group.m = child.pivotX;
                group.s = true;
                group.c();
                group.n = child.pivotY;
                group.s = true;
                group.c();
                group.f = child.clipPathData;
                group.g = true;
                group.c();
                addActionTableNodes(group, child);
                parent.e(i, group);
            }
        }
    }

    /**
     * Returns a Bundle of each query parameter of url that has a value, screened by the
     * all-but-NUL rule; a null url gives an empty Bundle. When z is false, every value except
     * wzrk_c2a is URL-decoded as UTF-8; when z is true, none is decoded. Any exception silently
     * ends the loop and keeps the entries added before it, for example when URLDecoder meets a
     * malformed percent escape.
     */
    public static Bundle parseQueryToBundle(String url, boolean z) {
        if (url == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
            urlQuerySanitizer.setAllowUnregisteredParamaters(true);
            urlQuerySanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
            urlQuerySanitizer.parseUrl(url);
            for (String key : urlQuerySanitizer.getParameterSet()) {
                String value = getSanitizedValue(key, urlQuerySanitizer, false);
                if (value != null) {
                    if (z || key.equals("wzrk_c2a")) {
                        bundle.putString(key, value);
                    } else {
                        bundle.putString(key, URLDecoder.decode(value, "UTF-8"));
                    }
                }
            }
        } catch (Throwable th) {
            // safe ignore
        }
        return bundle;
    }

    public static BaseSnapshot getSnapshot() {
        BaseSnapshot current = (BaseSnapshot) SnapshotGlobals.threadSnapshot.get();
        return current;
    }

    /**
     * Builds a JSONObject with us, um and uc from the link's source, medium and campaign
     * parameters, plus wm from wzrk_medium when it passes the pattern. JSONObject.put with a null
     * value removes the key, so an absent parameter just leaves its key out. Any failure,
     * including one in the debug log call, returns what was built so far.
     */
    public static JSONObject extractReferrerData(Uri deepLink) {
        JSONObject jSONObject = new JSONObject();
        try {
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
            urlQuerySanitizer.setAllowUnregisteredParamaters(true);
            urlQuerySanitizer.parseUrl(deepLink.toString());

            String us = getReferrerParam("source", urlQuerySanitizer);
            String um = getReferrerParam("medium", urlQuerySanitizer);
            String uc = getReferrerParam("campaign", urlQuerySanitizer);
            jSONObject.put("us", us);
            jSONObject.put("um", um);
            jSONObject.put("uc", uc);
            String wm = getSanitizedValue("wzrk_medium", urlQuerySanitizer, true);
            // The anchored alternatives accept only the whole words email, social or search, and
            // the match is case-sensitive, so "Email" or "emails" is left out.
            if (wm != null && wm.matches("^email$|^social$|^search$")) {
                jSONObject.put("wm", wm);
            }
            DebugLogger.debug("Referrer data: " + jSONObject.toString(4));
        } catch (Throwable unused) {
            // safe ignore
        }
        return jSONObject;
    }

    /**
     * Tries utm_ first and falls back to wzrk_. For "campaign", it reads utm_campaign and uses
     * wzrk_campaign only when utm_campaign gives null.
     */
    public static String getReferrerParam(String paramName, UrlQuerySanitizer urlQuerySanitizer) {
        String value = getSanitizedValue("utm_".concat(paramName), urlQuerySanitizer, true);
        if (value == null) {
            value = getSanitizedValue("wzrk_".concat(paramName), urlQuerySanitizer, true);
            if (value == null) {
                return null;
            }
            return value;
        }
        return value;
    }

    /**
     * Returns null for a null name, a missing parameter, or any exception from the lookup; an
     * exception is also logged as a warning. With limitLength set, longer values are cut, so a
     * 150-character value keeps its first 120.
     */
    public static String getSanitizedValue(String str, UrlQuerySanitizer urlQuerySanitizer, boolean limitLength) {
        if (str == null) {
            return null;
        }
        try {
            String value = urlQuerySanitizer.getValue(str);
            if (value == null) {
                return null;
            }
            if (!limitLength || value.length() <= 120) {
                return value;
            }
            return value.substring(0, 120);
        } catch (Throwable th) {
            DebugLogger.warn("Couldn't parse the URI", th);
            return null;
        }
    }

    /**
     * Maps a one-bit flag from 1 to 512 to its bit position: 8 gives 3 and 512 gives 9. Any other
     * value, such as 0 or 3, goes to ErrorReporter.error, and if that returns, 0 comes back, the
     * same as for 1.
     */
    public static int bitToIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                ErrorReporter.error(HashCombiner.combine(type, "type needs to be >= FIRST and <= LAST, type="));
                return 0;
        }
    }

    /**
     * A TransparentSnapshot owned by the calling thread has its readObserver cleared, and a
     * ReadonlyTransparentSnapshot owned by it has its writeObserver cleared; in both cases the
     * same object is returned. Anything else, including a snapshot of another thread, gets a new
     * nested snapshot with pollFromPool called on it, and that nested snapshot is returned.
     */
    public static BaseSnapshot abandonAndInheritMutatedState(BaseSnapshot colorSpaceTransferParameterList) {
        if (colorSpaceTransferParameterList instanceof TransparentSnapshot) {
            TransparentSnapshot snapshot = (TransparentSnapshot) colorSpaceTransferParameterList;
            if (snapshot.threadId == UriHelper.currentThreadId()) {
                snapshot.readObserver = null;
                return colorSpaceTransferParameterList;
            }
        }
        if (colorSpaceTransferParameterList instanceof ReadonlyTransparentSnapshot) {
            ReadonlyTransparentSnapshot snapshot = (ReadonlyTransparentSnapshot) colorSpaceTransferParameterList;
            if (snapshot.threadId == UriHelper.currentThreadId()) {
                snapshot.writeObserver = null;
                return colorSpaceTransferParameterList;
            }
        }
        BaseSnapshot child = SnapshotGlobals.createNestedSnapshot(colorSpaceTransferParameterList, null, false);
        child.pollFromPool();
        return child;
    }

    /**
     * Runs block with readObserver added and returns its result. For a TransparentSnapshot owned
     * by this thread, the observers are swapped in place and restored in the finally, so no
     * snapshot is created. Otherwise, a child is taken with takeNestedSnapshot from a current
     * snapshot that is neither null nor a ChildSnapshot, or a new TransparentSnapshot is built.
     * The result of pollFromPool goes to BaseSnapshot.recycle after block, and the child is
     * disposed even if block throws.
     */
    public static Object runInSnapshot(SnapshotFunction readObserver, Function0 block) {
        BaseSnapshot previous = (BaseSnapshot) SnapshotGlobals.threadSnapshot.get();
        if ((previous instanceof TransparentSnapshot)) {
            TransparentSnapshot previousSnapshot = (TransparentSnapshot) previous;
            if (previousSnapshot.threadId == UriHelper.currentThreadId()) {
                Function1 oldReadObserver = previousSnapshot.readObserver;
                Function1 oldWriteObserver = previousSnapshot.writeObserver;
                try {
                    Function1 wrappedReadObserver = SnapshotGlobals.wrapReadObserver(readObserver, oldReadObserver, true);
                    ((TransparentSnapshot) previous).readObserver = wrappedReadObserver;
                    ((TransparentSnapshot) previous).writeObserver = oldWriteObserver;
                    return block.invoke();
                } finally {
                    previousSnapshot.readObserver = oldReadObserver;
                    previousSnapshot.writeObserver = oldWriteObserver;
                }
            }
        }

        BaseSnapshot child = (previous != null && !(previous instanceof ChildSnapshot))
                ? previous.takeNestedSnapshot(readObserver)
                : new TransparentSnapshot(previous instanceof ChildSnapshot ? (ChildSnapshot) previous : null, readObserver, null, true, false);
        try {
            BaseSnapshot previousChild = child.pollFromPool();
            try {
                return block.invoke();
            } finally {
                BaseSnapshot.recycle(previousChild);
            }
        } finally {
            child.markDisposed();
        }
    }

    /**
     * When both arguments are the same object, writeObserver is stored on it and nothing is
     * disposed. A TransparentSnapshot takes it in its readObserver field, a
     * ReadonlyTransparentSnapshot takes it in writeObserver, and any other type goes to
     * throwIllegalState. Otherwise globalSnapshot is recycled, previous is marked disposed, and
     * writeObserver is not used.
     */
    public static void setWriteObserver(BaseSnapshot globalSnapshot, BaseSnapshot previous, Function1 writeObserver) {
        if (globalSnapshot == previous) {
            if (globalSnapshot instanceof TransparentSnapshot) {
                ((TransparentSnapshot) globalSnapshot).readObserver = writeObserver;
                return;
            } else if (globalSnapshot instanceof ReadonlyTransparentSnapshot) {
                ((ReadonlyTransparentSnapshot) globalSnapshot).writeObserver = writeObserver;
                return;
            } else {
                HmacKeyCallback.throwIllegalState(globalSnapshot, "Non-transparent snapshot was reused: ");
                return;
            }
        }

        previous.getClass();
        BaseSnapshot.recycle(globalSnapshot);
        previous.markDisposed();
    }

    /**
     * Returns `long` value of given system property or default value.
     */
    public static final long getLongSystemProperty(long defaultValue, long min, long max, String property) {
        int i = CpuInfo.processorCount;
        String string = null;
        try {
            string = System.getProperty(property);
        } catch (SecurityException e) {
            // safe ignore
        }
        // An unset property, or one hidden by a SecurityException, returns the default without a
        // range check.
        if (string == null) return defaultValue;

        Long valueOrNull = NumberParsing.toLongOrNull(string);
        // A value that does not parse as a long throws rather than falling back, for example
        // "abc".
        if (valueOrNull == null) {
            throw new IllegalStateException(("System property '" + property + "' has unrecognized value '" + string + "'").toString());
        }

        long value = valueOrNull.longValue();
        // Both ends are inclusive: with min 1 and max 10, the values 1 and 10 pass, while 0 or 11
        // throw.
        if (min <= value && value <= max) return value;

        throw new IllegalStateException(("System property '" + property + "' should be in range " + min + ".." + max + ", but is '" + value + "'").toString());
    }

    /**
     * The lower bound is always 1, and bit 8 of arrayLength picks the upper bound. For example,
     * arrayLength 8 allows 1..2147483647 and arrayLength 4 allows 1..2097150. Since the bound
     * never exceeds Integer.MAX_VALUE, the result fits the int cast.
     */
    public static int getIntSystemProperty(int defaultValue, int arrayLength, String property) {
        int j;
        long j2 = arrayLength;
        if ((j2 & 8) != 0L) {
            j = Integer.MAX_VALUE;
        } else {
            j = 2097150;
        }
        return (int) getLongSystemProperty(defaultValue, 1L, j, property);
    }
}
