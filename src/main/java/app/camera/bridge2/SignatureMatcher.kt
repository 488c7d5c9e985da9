package app.camera.bridge2

class SignatureMatcher {
    val candidates = mutableListOf<ParamSpec>()

    constructor()
    constructor(vararg candidates: ParamSpec) {
        this.candidates.addAll(candidates)
    }

    companion object {
        // Collects every permutation of the values 0 until n into list,
        // filling buffer from position i onwards
        @JvmStatic
        fun permute(
            list: ArrayList<IntArray>, n: Int, buffer: IntArray, i: Int
        ) {
            if (i >= buffer.size) {
                // Clone because buffer is reused by every branch; storing it directly would leave
                // every entry equal to the last permutation.
                list.add(buffer.clone())
                return
            }
            for(k in 0 until n) {
                var j = 0
                while (j < i) {
                    if(k == buffer[j]) break
                    j++
                }
                // An early break means k already sits at an earlier position, so it is skipped.
                if(j != i) continue
                buffer[i] = k
                permute(list, n, buffer, i + 1)
            }
        }
    }

    fun addCandidate(arg: ParamSpec) {
        candidates.add(arg)
    }

    // input is an ordered list of args
    // output is a list where index is the index in 'list' and
    // value is the candidate matched to that arg
    fun match(list: List<ParamSpec>): List<ParamSpec?>? {
        // This runs before the size check, so an empty list matches even when there are
        // candidates.
        if (list.isEmpty()) return ArrayList()
        if (list.size != candidates.size) return null
        val perms = ArrayList<IntArray>()
        val buffer = IntArray(candidates.size)
        // All n! orderings are built up front, e.g. 5 candidates give 120 arrays.
        permute(perms, candidates.size, buffer, 0)
        // find a permutation under which every candidate matches its arg
        val results = arrayOfNulls<ParamSpec?>(list.size)
        main@ for(permutation in perms) {
            var matches = 1
            for(i in candidates.indices) {
                if(permutation[i] >= list.size) continue
                val candidate = candidates[i]
                val matchedArg = list[permutation[i]]
                matches = matches and if (
                    matchedArg.bound.value <= candidate.bound.value &&
                    matchedArg.type == candidate.type &&
                    // DEFAULT on either side matches any kind
                    (candidate.kind == ArgKind.DEFAULT
                            || matchedArg.kind == ArgKind.DEFAULT
                            || candidate.kind == matchedArg.kind)
                ) 1 else 0
                // A failed permutation leaves stale entries, but a full match rewrites every index
                // because the sizes are equal.
                if (matches != 0) results[permutation[i]] = candidates[i]
                else break
            }
            // The first full match in permutation order wins.
            if(matches != 0) return results.asList()
        }
        return null
    }
}
