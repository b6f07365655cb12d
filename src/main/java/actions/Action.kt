package actions

/** The type that the utility bag AndroidUtils stands as. */
interface Action
