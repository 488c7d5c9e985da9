// Stand-in for Play services' Api (short name): the API a client is built for.
package r3;

public final class a_2<O> {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
