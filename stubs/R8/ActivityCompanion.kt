// Stand-in for a shrunk type of outside code (not served) that MultiHolder's kind 0 constructor takes; the
// app calls none of its members.
package R8

open class ActivityCompanion
