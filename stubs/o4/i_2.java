// Stand-in for an outside library's default load strategy (its library is not served here).
package o4;

public final class i_2 implements F4.b_2 {
}
