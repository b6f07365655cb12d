// Stand-in for the selection styles of the drag-to-select library that no registry serves here
// (see StickyHeaderDecoration). Every style follows the first item: the drag selects when it was
// not selected and clears otherwise.
package sticky

enum class StickyStyle {
    DEFAULT,
    TOGGLE_AND_UNDO,
    FIRST_ITEM_DEPENDENT,
    FIRST_ITEM_DEPENDENT_TOGGLE_AND_UNDO,
}
