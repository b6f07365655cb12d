// Stand-in for an outside library's load strategy of the second load source (its library is not served here).
package o4;

public final class d_2 implements F4.b_2 {
}
