// Stand-in for a shrunk marker interface of outside code (not served): it declares nothing the app calls.
package A4

interface CompletionCallback
