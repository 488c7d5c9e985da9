// Stand-in for an outside library's short-named type that a bag callback is handed (no member is
// called here).
package E0;

public interface c_2 {
}
