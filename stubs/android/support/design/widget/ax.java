// Stand-in for the design library's TabLayout tab (not served by our registries).
package android.support.design.widget;

public class ax {
    private final int position;

    ax(int position) {
        this.position = position;
    }

    public int c() {
        return position;
    }
}
