// Stand-in for Firebase components' Qualified, under its short name: a type a component is
// looked up by.
package y4;

public final class t_2<T> {
    final Class<T> type;

    private t_2(Class<T> type) {
        this.type = type;
    }

    public static <T> t_2<T> a(Class<T> type) {
        return new t_2<>(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && ((t_2<?>) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
