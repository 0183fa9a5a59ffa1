/*
 * Packs many unrelated orderings into one Comparator, chosen by the kind given at construction.
 * Most kinds cast both arguments to a library type and delegate to that type's static comparison,
 * so a mismatched argument type throws ClassCastException. The orderings written here compare
 * files by modification time, name or name prefix, KeyedRecord keys, or plain strings. Any kind
 * outside 0 to 28 falls through to the last delegation.
 */
package comparators;

import android.net.wifi.ScanResult;

import com.applovin.impl.r7_2;
import com.applovin.impl.s7;
import com.maticoo.sdk.ad.utils.Cache;
import com.maticoo.sdk.video.exo.M;
import com.maticoo.sdk.video.exo.offline.g_2;
import com.maticoo.sdk.video.exo.text.webvtt.e;
import com.maticoo.sdk.video.exo.text.webvtt.f_2;
import com.maticoo.sdk.video.exo.text.webvtt.m_2;
import com.maticoo.sdk.video.exo.trackselection.d;
import com.maticoo.sdk.video.exo.trackselection.l_2;
import com.maticoo.sdk.video.exo.trackselection.o_2;
import com.maticoo.sdk.video.exo.trackselection.p_2;
import com.maticoo.sdk.video.exo.upstream.U;
import com.maticoo.sdk.video.exo.upstream.cache.x_2;
import com.my.target.o8_2;
import com.my.target.w1;
import com.my.target.w8;
import com.my.target.z1;
import com.my.target.za;
import com.my.tracker.obfuscated.d0_2;
import com.yandex.div.core.state.DivStatePath;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import maticoo.okhttp3.CipherSuite;

import records.KeyedRecord;

import storage.FileNaming;

import yads.lo;
import yads.yv0;

public final class SortComparator implements Comparator {
    // Selects which comparison compare() performs.
    public final int kind;

    /**
     * kind is final, so one instance applies the same ordering for its whole life.
     */
    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o2) {
        return switch (this.kind) {
            case 0 -> f_2.a((f_2) o, (f_2) o2);
            case 1 -> m_2.a((e) o, (e) o2);
            case 2 -> d.a((M) o, (M) o2);
            case 3 -> o_2.a((o_2) o, (o_2) o2);
            case 4 -> o_2.b((o_2) o, (o_2) o2);
            case 5 -> o_2.a((List) o, (List) o2);
            case 6 -> com.maticoo.sdk.video.exo.trackselection.e.a((List) o, (List) o2);
            case 7 -> p_2.a((Integer) o, (Integer) o2);
            case 8 -> p_2.b((Integer) o, (Integer) o2);
            case 9 -> l_2.a((List) o, (List) o2);
            case 10 -> U.a((com.maticoo.sdk.video.exo.upstream.T) o, (com.maticoo.sdk.video.exo.upstream.T) o2);
            case 11 -> U.b((com.maticoo.sdk.video.exo.upstream.T) o, (com.maticoo.sdk.video.exo.upstream.T) o2);
            case 12 -> ((DivStatePath.Companion) null).a((DivStatePath) o, (DivStatePath) o2);
            case 13 -> r7_2.b((s7) o, (s7) o2);
            case 14 -> {
                // Example: times 100 and 200 give Long.compare(200, 100) = 1, so the older first
                // file sorts after the second; Long.compare avoids the overflow a subtraction cast
                // to int could cause.
                long firstModified = ((File) o).lastModified();
                long secondModified = ((File) o2).lastModified();
                // Newest file first.
                yield Long.compare(secondModified, firstModified);
            }
            // Natural order of the keys; a null key on the first record throws
            // NullPointerException.
            case 15 -> ((KeyedRecord) o).key.compareTo(((KeyedRecord) o2).key);
            case 16 -> Cache.a((File) o, (File) o2);
            case 17 -> d0_2.b((ScanResult) o, (ScanResult) o2);
            case 18 -> x_2.a((com.maticoo.sdk.video.exo.upstream.cache.m_2) o, (com.maticoo.sdk.video.exo.upstream.cache.m_2) o2);
            case 19 -> w1.a((File) o, (File) o2);
            case 20 -> z1.f_2.a((ScanResult) o, (ScanResult) o2);
            case 21 -> za.a((o8_2) o, (o8_2) o2);
            case 22 -> za.b((w8) o, (w8) o2);
            case 23 -> za.a((w8) o, (w8) o2);
            case 24 -> CipherSuite.a((String) o, (String) o2);
            // Lexicographic by UTF-16 code unit, so uppercase letters sort before lowercase ones.
            case 25 -> ((String) o).compareTo((String) o2);
            case 26 -> {
                // Example: for a.log and b.log, "b.log".compareTo("a.log") is positive, so b.log
                // sorts first.
                String secondName = ((File) o2).getName();
                String firstName = ((File) o).getName();
                // Reverse order by file name.
                yield secondName.compareTo(firstName);
            }
            case 27 -> {
                // Files sharing the same first prefixLength characters compare equal; a name
                // shorter than prefixLength makes substring throw StringIndexOutOfBoundsException.
                int prefixLength = FileNaming.prefixLength;
                yield ((File) o).getName().substring(0, prefixLength).compareTo(((File) o2).getName().substring(0, prefixLength));
            }
            case 28 -> g_2.a((com.maticoo.sdk.video.exo.offline.d) o, (com.maticoo.sdk.video.exo.offline.d) o2);
            default -> lo.a((yv0) o, (yv0) o2);
        };
    }
}
