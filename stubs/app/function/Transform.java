// Stand-in for a library's Function under the name the code uses.
package app.function;

public interface Transform {
    Object apply(Object input);
}
