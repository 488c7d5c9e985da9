// Stand-in for Firebase components' ComponentFactory, under its short name: g creates the
// component from its container.
package y4;

public interface d_2 {
    Object g(u_2 container);
}
