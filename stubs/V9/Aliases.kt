// The drag-to-select stand-ins of stubs/sticky under the shrunk names that app.cylelor.CyleLorObserver
// imports.
package V9

typealias a_2 = sticky.StickyHeaderDecoration
typealias c_2 = sticky.StickyConfig
