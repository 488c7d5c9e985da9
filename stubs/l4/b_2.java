// Stand-in for Tink's key parser (short name l4.b_2): a_2 is the function that turns a proto key
// serialization into a key.
package l4;

import com.google.crypto.tink.Key;
import java.security.GeneralSecurityException;

public class b_2 {
    public interface a_2 {
        Key h(s_2 serialization) throws GeneralSecurityException;
    }
}
