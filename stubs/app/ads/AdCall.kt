// Stand-in for the InMobi ad SDK's ad call and its result (no registry serves the SDK): no ad is ever
// requested in this build, so they carry nothing.
package app.ads

class AdCall

class AdCallResult
