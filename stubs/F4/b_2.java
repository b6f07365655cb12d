// Stand-in for an outside library's load strategy (its library is not served here): the strategy a load
// source picks.
package F4;

public interface b_2 {
}
