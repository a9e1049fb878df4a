/*
 * Builds the sign-up step for adding a profile picture, placing its content inside the shared
 * SignUpScreen frame. Progress for the Avatar destination is read from the view model. The close
 * action and both buttons first pass a string resource to showMessage, then call a view model
 * action, so the view model receives them in that order.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.profile.account.signup.SignUpDestination
import com.zalravia.profile.account.signup.SignUpViewModel

@Composable
fun SignUpAvatarScreen(viewModel: SignUpViewModel) {
    // Progress goes in as a lambda rather than a value, so SignUpScreen decides when to read it.
    SignUpScreen(
        { viewModel.getProgress(SignUpDestination.Avatar) },
        R.string.singup_add_profile_picture,
        onClose = {
            viewModel.showMessage(R.string.signup_skip)
            viewModel.finish()
        },
        onBack = null,
    ) {
        SignUpAvatarContent(
            chooseImage = {
                viewModel.showMessage(R.string.profile_changeimage_choose)
                viewModel.openGallery()
            },
            takePicture = {
                viewModel.showMessage(R.string.profile_changeimage_takepicture)
                viewModel.openCamera()
            },
        )
    }
}

@Composable
private fun SignUpAvatarContent(chooseImage: () -> Unit, takePicture: () -> Unit) {
    Spacer(Modifier.height(48.dp))
    Image(painterResource(R.drawable.img_avatar), "Avatar", Modifier.size(72.dp))
    Spacer(Modifier.height(40.dp))
    Button(
        text = stringResource(R.string.profile_changeimage_choose),
        onClick = { chooseImage() },
    )
    Spacer(Modifier.height(16.dp))
    // Passing ButtonStyle.Secondary() sets this button apart from the default-styled choose button
    // above.
    Button(
        text = stringResource(R.string.profile_changeimage_takepicture),
        style = ButtonStyle.Secondary(),
        onClick = { takePicture() },
    )
}
