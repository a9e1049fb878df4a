/*
 * A Compose card fixed at 96 dp wide. Inside, an image cropped to a 64 dp square sits above
 * centred text. The image is loaded from imageUrl by Coil's async painter.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/**
 * One ingredient card of a cooking step: the ingredient's image above its amount and title.
 */
@Composable
fun GlideBindingCard(text: String, imageUrl: String) {
    Card(modifier = Modifier.width(96.dp)) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services skip the image and only the
            // text below is read.
            Image(
                painter = rememberAsyncImagePainter(model = imageUrl, contentScale = ContentScale.Crop),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(64.dp),
            )
            // The card's width is fixed, so long text wraps inside 80 dp (96 dp less 8 dp of
            // padding on each side).
            Text(text = text, textAlign = TextAlign.Center)
        }
    }
}
