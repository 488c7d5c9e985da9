// Stand-in for androidx.activity's PickVisualMediaRequest (short name e.i_2): a media type, b the
// most items, c the default tab.
package e;

public class i_2 {
    public Object a;
    public int b;
    public Object c;
}
