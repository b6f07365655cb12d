package items

/** An app of the favourites page or the app list, under the name that the app picker uses. */
typealias AppItem = app.model.AppItem
