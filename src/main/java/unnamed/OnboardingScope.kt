package unnamed

import androidx.compose.foundation.layout.ColumnScope

/**
 * The receiver of a step's content in the sign-up and onboarding screens: the column SignUpScreen
 * lays the content out in (its content lambda is a ColumnScope one; the steps' forms split the free
 * space with Modifier.weight).
 */
typealias OnboardingScope = ColumnScope
