// Stand-in for Play services' GoogleApi: its Settings (exception mapper, looper).
package com.google.android.gms.common.api;

import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public class GoogleApi {
    public static final class Settings {
        public final ApiExceptionMapper mapper;
        public final Looper looper;

        public Settings(ApiExceptionMapper mapper, Looper looper) {
            this.mapper = mapper;
            this.looper = looper;
        }
    }
}
