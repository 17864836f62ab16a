// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// d_2 is the tip's placement, filled by the position callbacks (e_2); -1 = not set.
// The overlay uses the right margin b if set (else the left margin a), the bottom margin d if set (else the top margin c).
package zhy.com.highlight;

public class d_2 {

	/** left margin */
	public float a = -1;
	/** right margin */
	public float b = -1;
	/** top margin */
	public float c = -1;
	/** bottom margin */
	public float d = -1;
}
