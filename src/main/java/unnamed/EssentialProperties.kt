/*
 * Holds tracking properties for a screen and section, defaulting to N_A values and -1 indexes, and
 * converts them to the analytics.avo EssentialProperties type.
 */
package unnamed

import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSecondaryTab
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import com.zalravia.tracking.model.AppTab
import analytics.avo.Avo

data class EssentialProperties(
    val appScreenName: AppScreenName = AppScreenName.N_A,
    val appTab: AppTab = AppTab.N_A,
    val appSectionName: String = AppSectionName.N_A.value,
    val appSectionType: AppSectionType = AppSectionType.N_A,
    val appSectionIndexXValue: Int = -1,
    val appSecondaryTab: AppSecondaryTab = AppSecondaryTab.N_A,
    val appSectionIndexYValue: Int = -1,
) {
    /**
     * Enums are matched by constant name, so a constant with no same-named Avo constant makes
     * valueOf throw IllegalArgumentException; appTab maps to AppScreenType and appSecondaryTab to
     * AppToggleValue.
     */
    fun toAvoProperties(): analytics.avo.EssentialProperties = analytics.avo.EssentialProperties(
        Avo.AppScreenName.valueOf(appScreenName.name),
        Avo.AppScreenType.valueOf(appTab.name),
        appSectionName,
        Avo.AppSectionType.valueOf(appSectionType.name),
        appSectionIndexXValue,
        Avo.AppToggleValue.valueOf(appSecondaryTab.name),
        appSectionIndexYValue,
    )
}
