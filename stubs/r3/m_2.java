// Stand-in for Play services' pending result made for an api client (short name r3.m_2).
package r3;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class m_2<R extends Result> extends BasePendingResult<R> {
    public m_2(Object apiClient) {
    }
}
