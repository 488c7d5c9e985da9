// Stand-in for Media3's LoadEventInfo under the name the code uses.
package loading;

public final class LoadInfo {
}
