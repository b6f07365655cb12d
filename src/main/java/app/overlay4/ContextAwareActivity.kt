package app.overlay4

import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity

/** Base of PermissionRequestActivity: the permission request screen in a task of its own. */
abstract class ContextAwareActivity : PermissionRequestBaseActivity()
