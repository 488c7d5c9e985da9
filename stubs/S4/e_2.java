// Stand-in for Firebase platform-info's LibraryVersion, under its short name.
package S4;

public final class e_2 {
    public final String name;
    public final String version;

    public e_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
