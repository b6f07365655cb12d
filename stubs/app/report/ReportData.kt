// Stand-in for a report of the Google Mobile Ads SDK (not served here): the values it carries.
package app.report

class ReportData(val values: Map<String, Any?>)
