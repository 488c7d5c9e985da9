// Stand-in for Media3's MediaLoadData.
package androidx.media3.exoplayer.source;

public class MediaLoadData {}
