// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil: a boundary interface over an
// invocation handler.
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T create(Class<T> type, InvocationHandler handler) {
        return handler == null ? null : type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
