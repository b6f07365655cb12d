package app.overlay4

import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity

/**
 * Base of PermissionRequestBackupActivity: the same request screen, started when a request comes
 * while PermissionRequestActivity is already open.
 */
abstract class ContextAwareBackupActivity : PermissionRequestBaseActivity()
