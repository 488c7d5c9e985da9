// Stand-in for Media3's LoadEventInfo (short name r1.u_2).
package r1;

public class u_2 {
}
