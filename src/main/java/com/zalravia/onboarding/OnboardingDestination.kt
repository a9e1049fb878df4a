/*
 * Defines the onboarding flow's destinations as one closed set of values that
 * kotlinx.serialization can encode. Every subtype except DietInfo is a parameterless data object,
 * so there is exactly one instance of each. DietInfo is the only destination that carries data, a
 * diet string. The class does not encode the order of the flow or any transitions between
 * destinations.
 */
package com.zalravia.onboarding

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class OnboardingDestination {

    @Keep
    @Serializable
    data object Welcome : OnboardingDestination() {
        /**
         * Returns a fixed literal matching the object's name, and every sibling object does the
         * same. Renaming an object therefore leaves its string form unchanged unless the literal
         * is edited too.
         */
        override fun toString(): String {
            return "Welcome"
        }
    }


    @Keep
    @Serializable
    data object Chat : OnboardingDestination() {
        override fun toString(): String {
            return "Chat"
        }
    }


    @Keep
    @Serializable
    data object Goals : OnboardingDestination() {
        override fun toString(): String {
            return "Goals"
        }
    }


    @Keep
    @Serializable
    data object GoalsLearn : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsLearn"
        }
    }


    @Keep
    @Serializable
    data object GoalsSaveMoney : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsSaveMoney"
        }
    }


    @Keep
    @Serializable
    data object GoalsKidFriendly : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsKidFriendly"
        }
    }


    @Keep
    @Serializable
    data object GoalsSaveTime : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsSaveTime"
        }
    }


    @Keep
    @Serializable
    data object GoalsPlan : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsPlan"
        }
    }


    @Keep
    @Serializable
    data object GoalsInspiration : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsInspiration"
        }
    }


    @Keep
    @Serializable
    data object GoalsHealth : OnboardingDestination() {
        override fun toString(): String {
            return "GoalsHealth"
        }
    }


    @Keep
    @Serializable
    data object InfoSavedTime : OnboardingDestination() {
        override fun toString(): String {
            return "InfoSavedTime"
        }
    }


    @Keep
    @Serializable
    data object InfoSpentTime : OnboardingDestination() {
        override fun toString(): String {
            return "InfoSpentTime"
        }
    }


    @Keep
    @Serializable
    data object GuestPass : OnboardingDestination() {
        override fun toString(): String {
            return "GuestPass"
        }
    }


    @Keep
    @Serializable
    data object Diet : OnboardingDestination() {
        override fun toString(): String {
            return "Diet"
        }
    }


    /**
     * As a data class, two instances are equal only when their diet strings are equal. It keeps
     * the generated toString, so DietInfo("vegan") prints as DietInfo(diet=vegan), not a bare name
     * like the objects.
     */
    @Keep
    @Serializable
    data class DietInfo(val diet: String) : OnboardingDestination()


    @Keep
    @Serializable
    data object Ingredients : OnboardingDestination() {
        override fun toString(): String {
            return "Ingredients"
        }
    }


    @Keep
    @Serializable
    data object PortionSelection : OnboardingDestination() {
        override fun toString(): String {
            return "PortionSelection"
        }
    }


    @Keep
    @Serializable
    data object Notification : OnboardingDestination() {
        override fun toString(): String {
            return "Notification"
        }
    }


    @Keep
    @Serializable
    data object Newsletter : OnboardingDestination() {
        override fun toString(): String {
            return "Newsletter"
        }
    }


    /**
     * Being declared last does not make this the final step; declaration order here carries no
     * meaning for the flow.
     */
    @Keep
    @Serializable
    data object Finish : OnboardingDestination() {
        override fun toString(): String {
            return "Finish"
        }
    }
}
