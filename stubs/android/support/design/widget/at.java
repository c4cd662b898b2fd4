// Stand-in for the design library's TabLayout selection listener (not served by our registries).
package android.support.design.widget;

public interface at {
    void a(ax tab);

    void b(ax tab);

    void c(ax tab);
}
