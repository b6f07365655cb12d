// Stand-in for the image loader's executor thread settings (the shrunk form is not served here): whether
// its threads forbid network access.
package executor

class ExecutorConfig(val name: String, val strictNetwork: Boolean)
