/*
 * Builds a header value of space-separated key/value pairs. The fixed pairs are joined once at
 * construction. Each getHeaderValue call then appends whatever pairs are registered in scopes at
 * that moment.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ScopeHeader
{
    public final ResponseHandler2 scopes;
    public final String header;

    public ScopeHeader(Set<ScopePair> pairs, ResponseHandler2 scopes)
    {
        header = joinPairs(pairs);
        this.scopes = scopes;
    }

    public static String joinPairs(Set<ScopePair> pairs)
    {
        StringBuilder sb = new StringBuilder();

        Iterator<ScopePair> x = pairs.iterator();

        while(x.hasNext())
        {
            ScopePair n = x.next();
            // Example: pairs (a,1) and (b,2) give "a/1 b/2", in the set's iteration order. An
            // empty set gives "".
            sb.append(n.key).append('/').append(n.value);

            if(x.hasNext())
                sb.append(' ');
        }

        return sb.toString();
    }

    public String getHeaderValue()
    {
        Set<ScopePair> registered;
        // The shared set is copied while holding its lock, so the join below does not iterate it
        // while another thread changes it.
        synchronized ((HashSet) scopes.pairs)
        {
            registered = new HashSet<ScopePair>((HashSet) scopes.pairs);
        }
        // With no registered pairs the fixed header is returned alone, with no trailing space. An
        // empty fixed header with registered pairs gives a leading space.
        if (registered.isEmpty()) return header;
        Set<ScopePair> current;
        synchronized ((HashSet) scopes.pairs)
        {
            current = registered;
        }
        return header + ' ' + joinPairs(current);
    }
}
