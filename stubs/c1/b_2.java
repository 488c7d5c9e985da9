// Stands in for Media3's AnalyticsListener (b_2) and its EventTime (a_2); the code only names them.
package c1;

public interface b_2 {
    final class a_2 {
    }
}
