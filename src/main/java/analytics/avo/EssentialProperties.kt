/*
 * Immutable group of screen, section and toggle values, with equality, hashing and copy generated
 * from all seven properties.
 */
package analytics.avo

data class EssentialProperties constructor(
    public val appScreenName: Avo.AppScreenName,
    public val appScreenType: Avo.AppScreenType,
    public val appSectionName: String,
    public val appSectionType: Avo.AppSectionType,
    public val appSectionIndexXValue: Int,
    public val appToggleValue: Avo.AppToggleValue,
    public val appSectionIndexYValue: Int,
)
