// A stand-in for the text direction algorithm that androidx.core.text keeps private: the marker type
// that app.util6.AppHelper's direction heuristic holds.
package text;

public interface DirectionAlgorithm {
}
