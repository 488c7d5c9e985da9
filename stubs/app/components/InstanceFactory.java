// Stand-in for Firebase components' ComponentFactory under the name the code uses.
package app.components;

public interface InstanceFactory {
    Object scheduler(ComponentLookup lookup);
}
