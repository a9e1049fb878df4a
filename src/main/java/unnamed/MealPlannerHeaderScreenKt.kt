/*
 * Builds the meal-plan header. From top to bottom it shows an optional image banner with the
 * title, an optional author section, and a benefits block with a headline, a "more" label and a
 * row of three tags. One Int callback is passed from MealPlannerHeaderScreen through BenefitsItem
 * and addBenefits into each tag content class, which draws its tag through showBenefitsTag. Each
 * click reports a string resource id, not an index.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.zalravia.core.data.model.Author
import com.zalravia.core.ui.R
import java.util.Locale

/**
 * The callback fires for the "more" label and for each tag, so a handler receives either
 * R.string.button_more or a tag's label id.
 */
@Composable
fun BenefitsItem(onMoreClick: (Int) -> Unit) {
    // Outer column: headline row followed by the horizontal list of benefit tags
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.mealplan_curated_smart_benefits_headline),
                Modifier.weight(1f),
                color = FoodColors.contentColor(FoodColors.scheme),
                style = AppTypography.h5(AppTypography.getTypography()),
            )
            // Locale.ROOT makes the uppercasing the same on every device locale, so rules such as
            // the Turkish dotted i never apply.
            val more = stringResource(R.string.button_more).uppercase(Locale.ROOT)
            Text(
                more,
                Modifier.padding(end = 8.dp).clickable { invokeMoreClick(onMoreClick) },
                color = FoodColors.accentColor(FoodColors.scheme),
                style = AppTypography.buttonStyle(AppTypography.getTypography()),
            )
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            addBenefits(onMoreClick, this)
        }
    }
}

fun invokeMoreClick(onMoreClick: (Int) -> Unit) {
    onMoreClick.invoke(R.string.button_more)
}

/**
 * Items are added in a fixed order (well balanced, save time, prepping tips), and each one wraps
 * the same callback.
 */
fun addBenefits(onMoreClick: (Int) -> Unit, lazyRowScope: LazyListScope) {
    lazyRowScope.item { VeggieBenefitContent(onMoreClick).renderItem(this) }
    lazyRowScope.item { SaveTimeBenefitContent(onMoreClick).renderItem(this) }
    lazyRowScope.item { PrepTipsBenefitContent(onMoreClick).renderItem(this) }
}

/**
 * Clip comes first so the click ripple stays inside the rounded corners. Padding comes last so it
 * sits inside the background and the clickable area.
 */
@Composable
fun BenefitsTag(iconRes: Int, textRes: Int, onTagClick: (Int) -> Unit) {
    Row(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { invokeTagClick(onTagClick, textRes) }
            .background(FoodColors.tagBackground(FoodColors.scheme), RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(iconRes),
            "Tag",
            Modifier.size(16.dp),
            tint = FoodColors.contentColor(FoodColors.scheme),
        )
        Text(
            stringResource(textRes),
            color = FoodColors.contentColor(FoodColors.scheme),
            style = AppTypography.tagStyle(AppTypography.getTypography()),
        )
    }
}

/**
 * Sends the label's string id, which is the only value that tells the receiver which tag was
 * clicked.
 */
fun invokeTagClick(onTagClick: (Int) -> Unit, textRes: Int) {
    onTagClick.invoke(textRes)
}

@Composable
fun HeaderItem(title: String, imageUrl: String?) {
    // Header image with a dark overlay and the centered title; nothing is shown without an image
    if (imageUrl != null) {
        Box {
            Image(
                rememberAsyncImagePainter(imageUrl),
                title,
                Modifier.fillMaxWidth().aspectRatio(1.7777778f),
            )
            // matchParentSize sizes the overlay to the Box that the image has already sized. The
            // 40% alpha darkens the image behind the title.
            Box(Modifier.matchParentSize().background(FoodColors.overlayColor(FoodColors.scheme).copy(alpha = 0.4f)))
            Text(
                title.trim(),
                Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
                color = FoodColors.contentColor(FoodColors.scheme),
                textAlign = TextAlign.Center,
                style = AppTypography.titleStyle(AppTypography.getTypography()),
            )
        }
    }
}

@Composable
fun MealPlannerHeaderScreen(item: MealPlannerItem.Benefits, onBenefitsClicked: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        HeaderItem(item.info.title, item.imageUrl)
        // A local copy lets the null check smart-cast the author to non-null for AuthorSection.
        val author: Author? = item.info.author
        if (author != null) {
            AuthorSection(author, Modifier.padding(16.dp))
        }
        BenefitsItem(onBenefitsClicked)
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * A plain pass-through to BenefitsTag, called by the tag content classes.
 */
@Composable
fun showBenefitsTag(iconRes: Int, textRes: Int, onTagClick: (Int) -> Unit) {
    BenefitsTag(iconRes, textRes, onTagClick)
}
