/*
 * Adds sharing to the recipe favorite screens. setupShare parses the recipe URL into imageUri and
 * a fixed site address into linkUri, then opens a chooser dialog filled by ShareAdapter, with
 * clicks handled by ShareOptionListener. The static helpers let such outside objects run the
 * private invite, Facebook link share and image fetch. All three read imageUri or linkUri, so
 * setupShare has to run first. The invite result comes back in onActivityResult under request code
 * 1002. As a FacebookCallback the class only logs success, cancel and error.
 */
package com.zalravia.app.zalravia;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.zalravia.app.zalravia.adapter.ShareAdapter;

import java.util.concurrent.Executor;

import unnamed.ImageLoadSubscriber;
import unnamed.ShareOptionListener;
import unnamed.AppLog;
import unnamed.AnalyticsTracker;

public abstract class BaseFavoriteAppCompatActivity extends BaseFavoriteAppCompatActivityBase implements FacebookCallback {


    final String authority = "com.commonsware.android.cp.v4file";
    /**
     * Null until setupShare runs; it then serves as the invite image, the shared image and the
     * source URI that fetchImage downloads.
     */
    Uri imageUri;
    Uri linkUri;

    public static void startInvite(BaseFavoriteAppCompatActivity target) {
        target.inviteFriends();
    }

    public static void loadImage(BaseFavoriteAppCompatActivity target, String tempFolderUri, String fileName) {
        target.fetchImage(tempFolderUri, fileName);
    }

    public static void startShare(BaseFavoriteAppCompatActivity target) {
        target.shareLink();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.log("onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // 1002 is the code inviteFriends starts with. Only a successful result reads the
        // invitation ids, and just their count is logged.
        if (requestCode == 1002
                && resultCode == RESULT_OK) {
            String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
            AppLog.log("send invietes: " + ids.length);
        }
    }

    @Override
    protected void setupShare() {
        imageUri = Uri.parse(recipeUrl);
        linkUri = Uri.parse("http://examplekitchen.example/");

        showShareChooser();

        // The share is tracked as soon as the chooser opens, before the user picks an option.
        AnalyticsTracker.trackShare(this);
    }

    private void inviteFriends() {
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.open_invite_title))
                .setMessage(getString(R.string.open_invite_message))
                .setDeepLink(linkUri)
                .setCustomImage(imageUri)
                .setCallToActionText(getString(R.string.open_invite_now))
                .build();
        // The request code lets onActivityResult recognise this result.
        startActivityForResult(intent, 1002);
    }

    private void shareLink() {
        ShareDialog shareDialog = new ShareDialog(this);

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(getString(R.string.open_invite_title) + " @ExampleKitchen")
                .setContentDescription(getString(R.string.open_invite_message))
                .setContentUrl(linkUri)
                .setImageUrl(imageUri)
                .build();

        shareDialog.show(content);
    }

    private void fetchImage(final String tempFolderUri, final String fileName) {
        // Subscriber callbacks run on the main thread, right away if the result is delivered
        // there.
        Executor executor = UiThreadImmediateExecutorService.getInstance();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(imageUri), this);
        // The subscriber gets the activity, the file name and the folder, so it handles the
        // decoded image for that target.
        dataSource.subscribe(new ImageLoadSubscriber(this, fileName, tempFolderUri), executor);
    }

    private void showShareChooser() {

        ShareAdapter adapter = new ShareAdapter(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.share_label));
        // The listener gets the same adapter that fills the list.
        builder.setAdapter(adapter, new ShareOptionListener(this, adapter));

        builder.create().show();
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the result is a Sharer.Result; any other type throws
        // ClassCastException.
        onShareResult((Sharer.Result) o);
    }

    public void onShareResult(Sharer.Result result) {
        AppLog.log("success");
    }

    @Override
    public void onCancel() {
        AppLog.log("cancel");
    }

    @Override
    public void onError(FacebookException e) {
        AppLog.log("error: " + e.toString());
    }

}
