/*
 * Walks the gift-list flow with Robolectric against the backend of BackendRule, on a 411 by 1600
 * dp screen. askForThePin goes from the main home's drawer to the list-id screen and then to the
 * PIN screen; openList adds the PIN and waits on the loaded detail. At each step, next from Steps
 * takes the activity that the previous screen started. list reads the backend's stored list, so
 * the edit tests check what was saved as well as what is shown. choosePhoto drives the edit
 * screen's photo chooser and answers as a camera or a gallery would, and installCamera registers
 * the camera it needs.
 */
package com.pellenia.pellenia.giftlist;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.parts.GiftListHelpStoresRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.views.GiftListDetailActivity;
import com.pellenia.pellenia.giftlist.views.GiftListEditActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

/** My gift list: opened from the drawer with its id and the mailed PIN; its detail, edit and photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class GiftListTest {

    /**
     * An activity in another package, which installCamera registers so that an image-capture
     * intent has something to resolve to.
     */
    private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static HomeActivity home() {
        return start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /**
     * The list id is typed in whatever case the caller passes; the tests pass both lower and upper
     * case, and the code screen shows it in upper case.
     */
    private static GiftListValidateCodeActivity askForThePin(String listId) {
        HomeActivity home = home();
        drawer(home, R.id.menu_section_gift_list);
        GiftListValidateActivity validate = next(home, GiftListValidateActivity.class);
        type(validate, R.id.etGiftListShortenedId, listId);
        tap(validate, R.id.btGiftListContinue);
        // The id screen finishes itself once the backend accepts the id, and only then is the PIN
        // screen it started taken.
        waitFor(validate::isFinishing);
        return next(validate, GiftListValidateCodeActivity.class);
    }

    private static GiftListDetailActivity openList(String listId, String pin) {
        GiftListValidateCodeActivity code = askForThePin(listId);
        // No button is tapped: typing the PIN is enough for the code screen to submit and finish
        // on success.
        type(code, R.id.etGiftListCode, pin);
        waitFor(code::isFinishing);
        GiftListDetailActivity detail = next(code, GiftListDetailActivity.class);
        // The event name view becomes visible only once the detail has loaded the list.
        waitFor(() -> detail.findViewById(R.id.tvGiftListEventName).isShown());
        return detail;
    }

    private JsonObject list(String id) {
        // The backend keeps its lists in a map keyed by list id under "giftlist.lists".
        return mBackend.backend().<java.util.Map<String, JsonObject>>state("giftlist.lists", null).get(id);
    }

    @Test
    public void myGiftListOpensFromTheDrawerWithItsIdAndThePin() {
        GiftListValidateCodeActivity code = askForThePin("ab12cd");
        assertTrue(Screens.shows(code, "laura.novia@example.com"));
        assertTrue(Screens.shows(code, "#AB12CD"));
        type(code, R.id.etGiftListCode, "4321");
        waitFor(code::isFinishing);
        GiftListDetailActivity detail = next(code, GiftListDetailActivity.class);

        waitFor(() -> Screens.shows(detail, "Casamiento de Laura y Martín"));
        // A welcome dialog greets the first opening of the detail; the name-edit test dismisses it
        // before going on.
        assertTrue(dialogShows(detail.getString(R.string.gift_list_welcome_title)));
        // Amounts use a dot for thousands and a comma for cents.
        assertTrue(Screens.shows(detail, "$22.000,50"));
        assertTrue(Screens.shows(detail, "120"));
        assertTrue(Screens.shows(detail, "Carla Ruiz"));
        assertTrue(Screens.shows(detail, "Hoy"));
        assertTrue(Screens.shows(detail, "Hace 6 días"));
    }

    @Test
    public void anUnknownListIdShowsTheReasonOfTheBackend() {
        HomeActivity home = home();
        drawer(home, R.id.menu_section_gift_list);
        GiftListValidateActivity validate = next(home, GiftListValidateActivity.class);
        type(validate, R.id.etGiftListShortenedId, "zz00");
        tap(validate, R.id.btGiftListContinue);

        // The message comes from the backend's reason and repeats the id in upper case.
        waitFor(() -> dialogShows("No encontramos una lista con el número ZZ00."));
        // After the refusal the continue button is enabled again and the screen stays, so the user
        // can correct the id.
        assertTrue(validate.findViewById(R.id.btGiftListContinue).isEnabled());
        assertFalse(validate.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndTheCodeCleared() {
        GiftListValidateCodeActivity code = askForThePin("AB12CD");
        type(code, R.id.etGiftListCode, "0000");

        waitFor(() -> dialogShows(code.getString(R.string.gift_list_error_message)));
        // A refused PIN clears the field for another try, and the backend hands out no token for
        // it.
        assertEquals("", ((TextView) code.findViewById(R.id.etGiftListCode)).getText().toString());
        assertFalse(code.isFinishing());
        assertTrue(GiftListHelpStoresRoutes.tokens(mBackend.backend()).isEmpty());
    }

    @Test
    public void theCodeScreenMailsThePinAgainAndSwitchesToAnotherList() {
        GiftListValidateCodeActivity code = askForThePin("AB12CD");
        // The send action mails the PIN again; the success dialog confirms it.
        shadowOf(code).clickMenuItem(R.id.action_send);
        waitFor(() -> dialogShows(code.getString(R.string.gift_list_success_email_message)));

        shadowOf(code).clickMenuItem(R.id.action_update);
        next(code, GiftListValidateActivity.class);
        // With no list opened yet, the drawer still leads to the id screen; nextIntent only checks
        // the intent it started.
        HomeActivity home = home();
        drawer(home, R.id.menu_section_gift_list);
        nextIntent(home, GiftListValidateActivity.class);
    }

    @Test
    public void theDrawerReopensTheListWithAnExpiredTokenRefreshed() {
        openList("AB12CD", "4321");
        // Clearing the backend's tokens makes the token the app kept invalid, so reopening has to
        // get a new one: afterwards exactly one exists.
        GiftListHelpStoresRoutes.tokens(mBackend.backend()).clear();

        HomeActivity home = home();
        drawer(home, R.id.menu_section_gift_list);
        // Once a list has been opened, the drawer goes straight to its detail without asking for
        // the id or the PIN.
        GiftListDetailActivity detail = next(home, GiftListDetailActivity.class);
        waitFor(() -> Screens.shows(detail, "Casamiento de Laura y Martín"));
        assertEquals(1, GiftListHelpStoresRoutes.tokens(mBackend.backend()).size());

        // Logging out of the list returns to the id screen.
        shadowOf(detail).clickMenuItem(R.id.action_logout);
        next(detail, GiftListValidateActivity.class);
    }

    @Test
    public void aClosedListShowsItIsClosedAndCannotBeEdited() {
        GiftListDetailActivity detail = openList("QZ98XY", "1122");

        assertTrue(Screens.shows(detail, "Los 15 de Valentina"));
        // A closed list shows its closed label and hides the edit button.
        assertTrue(detail.findViewById(R.id.tvGiftListClosed).isShown());
        assertFalse(detail.findViewById(R.id.btGiftListEdit).isShown());
    }

    @Test
    public void editingTheNameShowsItInTheDetailAndSavesIt() {
        GiftListDetailActivity detail = openList("AB12CD", "4321");
        ShadowDialog.getLatestDialog().dismiss();
        tap(detail, R.id.btGiftListEdit);
        GiftListEditActivity edit = next(detail, GiftListEditActivity.class);
        type(edit, R.id.etGiftListEditName, "Boda de Laura y Martín");
        // The Apply button's id belongs to the com.pellenia R class, not the app's own R.
        edit.findViewById(com.pellenia.R.id.btApply).performClick();

        waitFor(edit::isFinishing);
        // Feeds the edit screen's result back to the detail, which then shows the new name.
        returnResult(detail, edit);
        assertTrue(Screens.shows(detail, "Boda de Laura y Martín"));
        assertEquals("Boda de Laura y Martín", list("AB12CD").get("event_name").getAsString());
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() {
        GiftListDetailActivity detail = openList("AB12CD", "4321");
        tap(detail, R.id.btGiftListEdit);
        GiftListEditActivity edit = next(detail, GiftListEditActivity.class);
        // A single space counts as an empty place and is refused.
        type(edit, R.id.etGiftListEditPlace, " ");
        edit.findViewById(com.pellenia.R.id.btApply).performClick();
        waitFor(() -> true);

        assertFalse(edit.isFinishing());
        // The backend still holds the original place, so nothing was sent.
        assertEquals("Salón Los Álamos, Pilar", list("AB12CD").get("place").getAsString());
    }

    /**
     * Takes a photo with the camera (option 0) or picks it from the gallery (option 1) through the edit screen's
     * chooser, and waits until it is kept for the upload.
     */
    private static void choosePhoto(GiftListEditActivity edit, int option) throws IOException {
        // The identity operator keeps the same screen while the other app is in front.
        choosePhoto(edit, option, UnaryOperator.identity());
    }

    /** As above; while the other app is in front, the edit screen may be replaced (recreated), and the one shown after is returned. */
    private static GiftListEditActivity choosePhoto(GiftListEditActivity edit, int option, UnaryOperator<GiftListEditActivity> whileAway) throws IOException {
        // The camera permission is granted up front, so choosing the camera starts the capture
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(edit, R.id.actionable);
        // The chooser is the latest dialog, an AlertDialog list; position and id are both the
        // option number.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, option, option);
        // The intent is kept so the result below is delivered for this same request.
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 600 by 600 PNG serves as the picture for both sources;
        // assertTheCameraPhotoIsShownAndUploaded later checks the width of 600.
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent();

        if (option == 0) {
            // The camera gets a content URI of the app's provider, may write to it, and writes the picture there.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            // The camera must be told to write to a content URI of the app's file provider and be
            // granted write access to it.
            Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            assertEquals(edit.getString(R.string.file_provider_authorities), output.getAuthority());
            assertTrue((started.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            // The URI's last path segment names a file the screen has already created in its
            // external pictures folder, so the test writes the PNG into it as the camera would.
            File photo = new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            assertTrue(photo.isFile());
            Files.write(photo.toPath(), png.toByteArray());
        } else {
            // The gallery answers with a content URI of the picked image.
            assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            Uri picked = Uri.parse("content://media/external/images/media/42");
            // The content resolver serves the PNG bytes for this URI, with a new stream on each
            // open.
            shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
            result.setData(picked);
        }
        // Runs before the result arrives, so a recreated screen has to restore the pending photo
        // from its saved state.
        edit = whileAway.apply(edit);
        shadowOf(edit).receiveResult(started, Activity.RESULT_OK, result);
        // The screen writes the resized photo to its cache for the upload; Apply is off meanwhile.
        GiftListEditActivity shown = edit;
        // Waits for both a temp-prefixed file in the cache and a clickable Apply button.
        waitFor(() -> shown.getCacheDir().listFiles((dir, name) -> name.startsWith("temp")).length > 0
                && shown.findViewById(com.pellenia.R.id.btApply).isClickable());
        return shown;
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    private static void installCamera() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(CAMERA);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // CATEGORY_DEFAULT is needed because implicit activity starts resolve only to filters with
        // that category.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(CAMERA, capture);
    }

    /** The picture the camera wrote is shown in place of the list's photo, and Apply uploads it as the list's photo. */
    private void assertTheCameraPhotoIsShownAndUploaded(GiftListEditActivity edit) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ivGiftListCircleProfileImage)).getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        edit.findViewById(com.pellenia.R.id.btApply).performClick();
        waitFor(edit::isFinishing);
        // The backend numbers each upload for the list: 1 here, the first upload; the failed-save
        // test ends at 2.
        assertTrue(list("AB12CD").get("photo_url").getAsString().endsWith("/images/giftlist-AB12CD-1.png"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsShownAndUploaded() throws Exception {
        installCamera();
        GiftListDetailActivity detail = openList("AB12CD", "4321");
        tap(detail, R.id.btGiftListEdit);
        GiftListEditActivity edit = next(detail, GiftListEditActivity.class);
        choosePhoto(edit, 0);

        assertTheCameraPhotoIsShownAndUploaded(edit);
    }

    @Test
    public void aPhotoTakenWhileTheCameraTurnedTheScreenIsStillShownAndUploadedWhenTheScreenComesBack() throws Exception {
        installCamera();
        GiftListDetailActivity detail = openList("AB12CD", "4321");
        tap(detail, R.id.btGiftListEdit);
        // Built through a controller so the same screen can be recreated later; nextIntent
        // supplies the intent that the detail started.
        ActivityController<GiftListEditActivity> screen = Robolectric.buildActivity(GiftListEditActivity.class,
                nextIntent(detail, GiftListEditActivity.class)).setup().visible();

        // The camera app turns the device, so the edit screen is destroyed and made again from its saved state.
        GiftListEditActivity edit = choosePhoto(screen.get(), 0, before -> screen.recreate().get());

        // The checks run on the recreated screen returned by choosePhoto, not on the destroyed
        // one.
        assertTheCameraPhotoIsShownAndUploaded(edit);
    }

    @Test
    public void aNewPhotoIsUploadedAndSavedAgainAfterAFailedSave() throws IOException {
        AtomicInteger patches = new AtomicInteger();
        // The first PATCH fails with 500 and a reason; later PATCHes echo the request with a photo
        // object added.
        mBackend.backend().on("PATCH", "giftlist", "gifts/gift-lists/AB12CD", request -> {
            if (patches.getAndIncrement() == 0) {
                JsonObject error = new JsonObject();
                error.addProperty("reason", "No pudimos guardar tu lista.");
                throw new ApiError(500, error);
            }
            JsonObject edit = request.json().getAsJsonObject();
            edit.add("photo", new JsonObject());
            return edit;
        });
        GiftListDetailActivity detail = openList("AB12CD", "4321");
        tap(detail, R.id.btGiftListEdit);
        GiftListEditActivity edit = next(detail, GiftListEditActivity.class);
        choosePhoto(edit, 1);

        edit.findViewById(com.pellenia.R.id.btApply).performClick();
        // The backend's reason is shown, and the edit screen stays open.
        waitFor(() -> dialogShows("No pudimos guardar tu lista."));
        // The name changes between the two saves; the photo chosen once is uploaded again with the
        // second save.
        type(edit, R.id.etGiftListEditName, "Boda de Laura y Martín");
        edit.findViewById(com.pellenia.R.id.btApply).performClick();

        waitFor(edit::isFinishing);
        // The edit screen returns the saved edit as a parcelable extra under GIFT_LIST_EDIT.
        GiftListEdit saved = shadowOf(edit).getResultIntent().getParcelableExtra("GIFT_LIST_EDIT");
        assertEquals("Boda de Laura y Martín", saved.getEventName());
        assertEquals(list("AB12CD").get("photo_url").getAsString(), saved.getPhotoUrl());
        // Upload 2 is the retried save's photo, since upload 1 went with the failed save.
        assertTrue(saved.getPhotoUrl().endsWith("/images/giftlist-AB12CD-2.png"));
    }
}
