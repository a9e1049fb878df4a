/*
 * Defines the app's Compose Material 3 text styles. It builds two four-weight font families from
 * bundled font resources and a default Material 3 Typography, then adds extension properties on
 * Typography that each return a fixed TextStyle. Body, caption, small, tiny and button styles use
 * the Roboto family, and every h-style uses the Roboto Slab family. The getters never read their
 * receiver, so any Typography instance gives the same values, and each access builds a new
 * TextStyle.
 */
package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.sp
import com.zalravia.core.ui.R

/**
 * The first resource has no weight, so it is registered at Compose's default weight, Normal (400),
 * and serves any style that asks for Normal or leaves the weight unset. Bold, Light and Medium
 * (700, 300 and 500) each map to their own file, so a style selects a face through its fontWeight
 * alone.
 */
val robotoFontFamily = FontFamily(
            Font(
                resId = R.font.roboto,
            ),
            Font(
                resId = R.font.roboto_bold,
                weight = FontWeight.Bold,
            ),
            Font(
                resId = R.font.roboto_light,
                weight = FontWeight.Light,
            ),
            Font(
                resId = R.font.roboto_medium,
                weight = FontWeight.Medium,
            ),
        )
    
        /**
         * Same four-weight layout as robotoFontFamily, built from the slab files; only the
         * h-styles below reference it.
         */
        val robotoSlabFontFamily = FontFamily(
            Font(
                resId = R.font.roboto_slab,
            ),
            Font(
                resId = R.font.roboto_slab_bold,
                weight = FontWeight.Bold,
            ),
            Font(
                resId = R.font.roboto_slab_light,
                weight = FontWeight.Light,
            ),
            Font(
                resId = R.font.roboto_slab_medium,
                weight = FontWeight.Medium,
            ),
        )
    
        /**
         * Built from Material 3's defaults only; none of the custom styles below are passed into
         * it, so its own fields such as bodyLarge keep Material's values and fonts.
         */
        val typography = Typography()
    
    

    
        /**
         * Sets no fontWeight, so it renders at Normal: 11sp text on a 16sp line height.
         */
        val Typography.small
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontSize = 11.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * One step below small: 10sp at Medium weight, keeping the same 16sp line height, so the
         * extra line spacing grows from 5sp to 6sp.
         */
        val Typography.tiny
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 10.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * body1Bold and body1Regular share 16sp on 22sp and differ only in weight; h7 and
         * h7Regular repeat these metrics in the slab family.
         */
        val Typography.body1Bold
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * fontWeight is left unset here rather than set to Normal, so when this style is merged
         * over another one, the other style's weight shows through. The same holds for every style
         * below that omits a weight.
         */
        val Typography.body1Regular
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * The 14sp-on-20sp tier comes in three weights: Bold, Medium and the unweighted
         * body2Regular.
         */
        val Typography.body2Bold
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.body2Medium
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.body2Regular
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * Despite having no suffix, body3 behaves like the Regular variants: it sets no
         * fontWeight. It opens the 12sp-on-18sp tier that body3Bold and body3Medium share.
         */
        val Typography.body3
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.body3Bold
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.body3Medium
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * This is the only style here with a nonzero letterSpacing, 1sp. It sets no lineHeight, so
         * the line height comes from whatever style it is merged with or from the default.
         */
        val Typography.button
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                letterSpacing = 1.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * The four captions are all Bold, stepping down 14, 12, 11 and 10sp. They set neither
         * lineHeight nor letterSpacing, so both stay unspecified, unlike the 0sp spacing that the
         * body styles pin.
         */
        val Typography.caption1
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.caption2
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.caption3
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.caption4
            get() = TextStyle(
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 10.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * At 56sp, h1 and h1Light are the largest styles, and like the captions they leave
         * lineHeight and letterSpacing unspecified, while h2 to h7 set both.
         */
        val Typography.h1
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 56.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h1Light
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Light,
                fontSize = 56.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * h2 and h3 share a 34sp line height, so h2's 28sp text leaves 6sp of extra line spacing
         * and h3's 26sp text leaves 8sp.
         */
        val Typography.h2
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 28.sp,
                lineHeight = 34.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h3
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 26.sp,
                lineHeight = 34.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * h4 and h4Light share 24sp on 32sp and differ only in weight, Bold against Light.
         */
        val Typography.h4
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h4Light
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Light,
                fontSize = 24.sp,
                lineHeight = 32.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * The 20sp-on-26sp tier comes in three variants: Bold here, Light next, and h5Regular with
         * no weight set.
         */
        val Typography.h5
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                lineHeight = 26.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h5Light
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Light,
                fontSize = 20.sp,
                lineHeight = 26.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h5Regular
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontSize = 20.sp,
                lineHeight = 26.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * h6 defaults to Medium rather than the Bold used by h2 to h5 and h7; h6Light shares its
         * 18sp-on-24sp metrics.
         */
        val Typography.h6
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h6Light
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Light,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        val Typography.h7
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )

        /**
         * Like h5Regular, it sets no fontWeight, so it renders at Normal unless it is merged over
         * a style that sets one.
         */
        val Typography.h7Regular
            get() = TextStyle(
                fontFamily = robotoSlabFontFamily,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.sp,
                hyphens = Hyphens.Auto,
            )
