// Stand-in for Play services' GooglePlayServicesNotAvailableException, under its short name.
package q3;

public class f_2 extends Exception {
    public f_2(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
