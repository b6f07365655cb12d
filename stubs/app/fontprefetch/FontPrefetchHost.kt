// Stand-in for the Flutter loader's start task (the Flutter engine is not served): it holds the loader whose
// fonts it warms up.
package app.fontprefetch

class FontPrefetchHost(val manager: Any?)
