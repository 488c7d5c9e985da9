/*
 * Wraps one object and implements several unrelated interfaces by casting that object to the type
 * each method needs, so only methods matching its real type can run without a ClassCastException.
 * a() treats it as a Context and builds a flag map once per process from an overrides file,
 * storing the result in a static field under a class lock. accept() sends a callback over a remote
 * proxy, and handleResponse() forwards to Checks. The webkit methods forward to a
 * WebViewProviderFactoryBoundaryInterface and wrap returned objects in typed proxies.
 */
package app.measurement;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.StrictMode;

import collection.ArrayMap;

import com.google.android.gms.internal.measurement.E7;
import com.google.android.gms.internal.measurement.M7;
import com.google.android.gms.internal.measurement.Q7;
import com.google.android.gms.internal.measurement.R7;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Adapter that implements several callback interfaces by delegating to a wrapped object.
 */
public final class DelegatingAdapter implements ResponseListener, com.google.android.gms.internal.auth.K_2, remote.Preconditions, webkit.Registrable {
    /**
     * Set once in the constructor and never replaced; each method casts it to a different type.
     */
    public final Object delegate;

    public DelegatingAdapter(Object obj) {
        this.delegate = obj;
    }

    /**
     * Only a null stored value triggers loading, so after one successful load later calls return
     * the stored object without disk access, on any build type.
     */
    @Override
    public Object a() {
        Context context = (Context) delegate;
        Object ignored = com.google.android.gms.internal.auth.F_2.f;
        com.google.android.gms.internal.auth.I_2 result;
        // The overrides are loaded once per process and cached.
        synchronized (com.google.android.gms.internal.auth.u_2.class) {
            result = com.google.android.gms.internal.auth.u_2.a;
            if (result == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                // Overrides are read only on eng or userdebug builds signed with dev or test keys.
                if ((buildType.equals("eng") || buildType.equals("userdebug")) && (buildTags.contains("dev-keys") || buildTags.contains("test-keys"))) {
                    // Read the overrides from device-protected storage.
                    if (!context.isDeviceProtectedStorage()) {
                        context = context.createDeviceProtectedStorageContext();
                    }
                    // The previous thread policy is returned here and restored in the finally
                    // block, so relaxing disk reads and writes never outlives this call, even when
                    // reading fails.
                    StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        com.google.android.gms.internal.auth.I_2 source = com.google.android.gms.internal.auth.H_2.a;
                        File file = null;
                        // getDir creates the directory when it is missing; a RuntimeException from
                        // it is ignored and leaves file null, so the default H_2.a source stays in
                        // place.
                        try {
                            file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                        }
                        if (file != null && file.exists()) {
                            source = new com.google.android.gms.internal.auth.J_2(file);
                        }
                        if (source.b()) {
                            final File overridesFile = (File) source.a();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(overridesFile)));
                            com.google.android.gms.internal.auth.q_2 flagMap;
                            try {
                                ArrayMap arrayMap = new ArrayMap();
                                // Caches decoded values that are short or left unchanged by decoding.
                                Map hashMap = new HashMap();
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    // The line is split into at most three parts at spaces, so
                                    // only the value keeps inner spaces: "grp some%20flag a%20b c"
                                    // gives group "grp", flag name "some flag" and value "a b c".
                                    // Lines with fewer than three parts are skipped.
                                    String[] split = readLine.split(" ", 3);
                                    if (split.length != 3) {
                                        continue;
                                    }
                                    // Unlike the flag name and value, the group is used without
                                    // URI decoding.
                                    String group = new String(split[0]);
                                    String flagName = Uri.decode(new String(split[1]));
                                    // The lookup uses the raw text, so equal raw values on later
                                    // lines reuse one decoded string.
                                    String value = (String) hashMap.get(split[2]);
                                    if (value == null) {
                                        String rawValue = new String(split[2]);
                                        String decodedValue = Uri.decode(rawValue);
                                        value = decodedValue;
                                        if (decodedValue.length() < 1024 || value == rawValue) {
                                            hashMap.put(rawValue, decodedValue);
                                        }
                                    }
                                    // Each group gets its own inner map on first sight; a repeated
                                    // group and flag name pair overwrites the earlier value, so
                                    // the last matching line in the file wins.
                                    if (!arrayMap.containsKey(group)) {
                                        arrayMap.put(group, new ArrayMap());
                                    }
                                    ((ArrayMap) arrayMap.get(group)).put(flagName, value);
                                }
                                overridesFile.toString();
                                context.getPackageName();
                                flagMap = new com.google.android.gms.internal.auth.q_2(arrayMap);
                            } catch (Throwable th) {
                                try {
                                    bufferedReader.close();
                                } catch (Throwable suppressed) {
                                    try {
                                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, suppressed);
                                    } catch (Exception e) {
                                    }
                                }
                                throw th;
                            }
                            // Reached only after the whole file was read; the reader is closed
                            // before the map is wrapped as the result.
                            bufferedReader.close();
                            result = new com.google.android.gms.internal.auth.J_2(flagMap);
                        } else {
                            result = com.google.android.gms.internal.auth.H_2.a;
                        }
                    } catch (IOException e) {
                        // An IOException, such as one from opening the file, becomes unchecked;
                        // the static field is not assigned, so a later call tries to load again.
                        throw new RuntimeException(e);
                    } finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                } else {
                    result = com.google.android.gms.internal.auth.H_2.a;
                }
                com.google.android.gms.internal.auth.u_2.a = result;
            }
        }
        return result;
    }

    /**
     * The client must be an R7 and the delegate an M7. The delegate and the completion source are
     * passed together into a new callback, which is written into a parcel from the proxy and sent
     * as transaction code 27; no result is set on the source here.
     */
    @Override
    public void accept(Object client, Object completer) {
        com.google.android.gms.tasks.TaskCompletionSource taskCompleter = (com.google.android.gms.tasks.TaskCompletionSource) completer;
        ipc.RemoteProxy proxy = (Q7) ((R7) client).w();
        E7 callback = new E7((M7) delegate, taskCompleter);
        Parcel data = proxy.obtainParcel();
        com.google.android.gms.internal.measurement.V3_2.c(data, callback);
        proxy.transact(data, 27);
    }

    /**
     * The delegate must be a Checks; all five arguments are passed through unchanged and in the
     * same order.
     */
    @Override
    public void handleResponse(String url, int statusCode, IOException error, byte[] body, Map headers) {
        ((Checks) delegate).onResponse(url, statusCode, error, body, headers);
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) delegate).getSupportedFeatures();
    }

    /**
     * The returned object is wrapped by ProxyFactory as a StaticsBoundaryInterface;
     * getSupportedFeatures2 returns its array without any wrapping.
     */
    @Override
    public StaticsBoundaryInterface getStatics() {
        return boundary.ProxyFactory.create(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return boundary.ProxyFactory.create(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getWebkitToCompatConverter());
    }
}
