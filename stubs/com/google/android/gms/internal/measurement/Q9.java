// Stand-in for the Phenotype package-metadata proto (short name): A parses it; the stream holds
// the package name as a length-prefixed UTF-8 string.
package com.google.android.gms.internal.measurement;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Q9 {
    public final String packageName;

    private Q9(String packageName) {
        this.packageName = packageName;
    }

    public static Q9 A(InputStream stream, w0_2 registry) throws X0_2 {
        try {
            return new Q9(new DataInputStream(stream).readUTF());
        } catch (IOException e) {
            throw new X0_2("Protocol message had invalid UTF-8.");
        }
    }
}
