package app.scroll

/** Follows a pager's scroll to move its dots (DotsPagerListener). */
interface PageScrollListener
