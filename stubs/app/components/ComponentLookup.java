// Stand-in for Firebase components' ComponentContainer under the name the code uses.
package app.components;

public interface ComponentLookup {
}
