// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// a.b is the callback of a tap on the overlay (it moves on itself with HighLight.d().a()).
package zhy.com.highlight.a;

public interface b {

	void a();
}
