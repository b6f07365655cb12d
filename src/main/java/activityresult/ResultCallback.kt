package activityresult

typealias ResultCallback = result.ResultCallback
