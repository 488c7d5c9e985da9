// Stand-in for the firebase_core Flutter plugin (short name R5.e_2): c holds its apps' custom auth
// domains by app name.
package R5;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public static final Map<String, String> c = new HashMap<>();
}
