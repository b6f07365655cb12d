package favoritepanel

/** The favourites page of the menu panel. */
typealias FavoritePanel = app.select.AppGridView
