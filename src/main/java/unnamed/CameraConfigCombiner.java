/*
 * Holds required stream configurations and checks whether a requested list of streams can be
 * covered by them one to one. matchConfigs builds every index permutation with
 * generatePermutations and tests each one as an assignment of own config i to requested stream
 * permutation[i]. The first assignment where every pair fits is returned, ordered like the
 * requested list, with each slot holding the own config assigned to it.
 */
package unnamed;

import androidx.camera.core.impl.StreamUseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CameraConfigCombiner {
    /**
     * Own configurations in insertion order; index i here is the source side of each permutation.
     */
    public final ArrayList<StreamConfig> configs = new ArrayList();

    public CameraConfigCombiner(StreamConfig... configArr) {
        Collections.addAll(this.configs, configArr);
    }

    /**
     * Fills current depth-first from position onward with distinct values below count and stores a
     * copy of each full array. For count 3 this yields 3! = 6 arrays, starting [0,1,2], [0,2,1].
     * The clone is needed because the same current array is reused through the whole recursion.
     */
    public static void generatePermutations(ArrayList<int[]> results, int count, int[] current, int position) {
        if (position >= current.length) {
            results.add((int[]) current.clone());
            return;
        }
        for (int candidate = 0; candidate < count; candidate++) {
            boolean free = true;
            int k = 0;
            // Scans the already-fixed prefix and rejects any candidate used there, which keeps
            // each result a permutation.
            while (true) {
                if (k >= position) {
                    break;
                } else if (candidate == current[k]) {
                    free = false;
                    break;
                } else {
                    k++;
                }
            }
            if (free) {
                current[position] = candidate;
                generatePermutations(results, count, current, position + 1);
            }
        }
    }

    public final void addConfig(StreamConfig config) {
        this.configs.add(config);
    }

    // Tries every assignment of the own configs to the given list and returns the first one that fits.
    public final List<StreamConfig> matchConfigs(List<StreamConfig> list) {
        // An empty request fits trivially and gets an empty list, not null.
        if (list.isEmpty()) {
            return new ArrayList();
        }
        // Sizes must be equal because each own config is given exactly one requested stream.
        if (list.size() != this.configs.size()) {
            return null;
        }
        ArrayList<StreamConfig> ownConfigs = this.configs;
        int size = ownConfigs.size();
        ArrayList<int[]> permutations = new ArrayList<>();
        int[] indices = new int[size];
        generatePermutations(permutations, size, indices, 0);
        StreamConfig[] matched = new StreamConfig[list.size()];
        boolean found = false;
        for (int[] permutation : permutations) {
            boolean allMatch = true;
            for (int i = 0; i < ownConfigs.size(); i++) {
                if (permutation[i] >= list.size()) {
                    continue;
                }
                StreamConfig required = ownConfigs.get(i);
                StreamConfig candidate = list.get(permutation[i]);
                StreamUseCase requiredUseCase = required.streamUseCase;
                // A pair fits when the candidate's size rank is no larger than the required one,
                // the kinds are equal, and the use cases agree or either is DEFAULT. For example,
                // required rank 3 accepts a candidate of rank 2 but not rank 4.
                boolean matches = candidate.size.rank <= required.size.rank && candidate.kind == required.kind
                        && (requiredUseCase == StreamUseCase.DEFAULT
                                || candidate.streamUseCase == StreamUseCase.DEFAULT
                                || candidate.streamUseCase == requiredUseCase);
                allMatch &= matches;
                if (!allMatch) {
                    break;
                }
                // A failed permutation can leave entries in matched, but a passing permutation
                // writes every slot because it covers every requested index.
                matched[permutation[i]] = ownConfigs.get(i);
            }
            if (allMatch) {
                found = true;
                break;
            }
        }
        if (found) {
            return Arrays.asList(matched);
        }
        // null means no permutation fits, which is distinct from the empty list returned for an
        // empty request.
        return null;
    }

    public CameraConfigCombiner() {}
}
