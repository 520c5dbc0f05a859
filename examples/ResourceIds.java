/*
 * Prints the hex ids of one layout, one string, one drawable and one styleable attribute from the
 * app's R class. It then checks whether the library's R class yields the same four values and
 * prints the result.
 */
import com.peldelin.u963877p1299948.R;

public class ResourceIds {
    public static void main(String[] args) {
        // PullToRefresh_ptrMode is an index into the PullToRefresh array, so this reads the attr
        // id stored in that slot, not the index.
        int ptrMode = R.styleable.PullToRefresh[R.styleable.PullToRefresh_ptrMode];
        System.out.printf("layout.core_main          0x%08x%n", R.layout.core_main);
        System.out.printf("string.TermOfUse          0x%08x%n", R.string.TermOfUse);
        System.out.printf("drawable.default_ptr_flip 0x%08x%n", R.drawable.default_ptr_flip);
        System.out.printf("attr.ptrMode (styleable)  0x%08x%n", ptrMode);

        // The && chain stops at the first mismatch. The styleable term compares attr ids that each
        // class looks up through its own index.
        boolean same = R.layout.core_main == com.handmark.pulltorefresh.library.R.layout.core_main
                && R.string.TermOfUse == com.handmark.pulltorefresh.library.R.string.TermOfUse
                && R.drawable.default_ptr_flip == com.handmark.pulltorefresh.library.R.drawable.default_ptr_flip
                && ptrMode == com.handmark.pulltorefresh.library.R.styleable.PullToRefresh[
                        com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrMode];
        System.out.println("library R gives the same ids: " + same);
    }
}
