// Stand-in for Glide's DiskCacheStrategy; the stand-in caches nothing.
package f2;

public class b0_2 {
    public static final b0_2 a = new b0_2();
}
