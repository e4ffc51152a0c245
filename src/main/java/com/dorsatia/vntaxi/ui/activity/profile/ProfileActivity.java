/*
 * Shows and edits the signed-in client's profile through ProfilePresenter, which is created in
 * initializePresenter. The presenter fills the views through showProfile, and every change goes
 * back through it: profile save, password change, avatar upload and logout. The views are looked
 * up and their click handlers set in onViewCreated, so they are null before that. Avatar changes
 * take two paths: a source dialog leads either to a gallery pick or to the camera, possibly after
 * a permission request. Both end in onActivityResult, which turns the image into JPEG bytes for
 * uploadAvatar.
 */
package com.dorsatia.vntaxi.ui.activity.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.models.UserInfo;
import com.dorsatia.vntaxi.ui.activity.profile.dialog.PasswordConfirmDeleteAccountDialog;
import com.dorsatia.vntaxi.ui.dialog.ChangePasswordDialog;
import com.dorsatia.vntaxi.ui.dialog.ChoosePhotoDialog;
import com.dorsatia.vntaxi.ui.dialog.DatePickDialog;
import com.dorsatia.vntaxi.ui.dialog.PasswordConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The client's profile: name, email, birthday and ID card (saved after the password is
 * confirmed), avatar from gallery or camera, password change, account deletion and sign-out.
 */
public class ProfileActivity extends BaseSingleActivity<ProfilePresenter> implements ProfilePresenter.ProfileView {
    /**
     * Request codes that let onActivityResult tell gallery results from camera results.
     * REQUEST_CAMERA also tags the camera permission request.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private ImageView ivAvatar;
    private TextView tvPhone;
    private TextView tvBirthday;
    private EditText edtFullname;
    private EditText edtEmail;
    private EditText edtIdentityCard;

    @Override
    protected int layout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
        mPresenter = new ProfilePresenter(this);
    }

    @Override
    protected String title() {
        return getString(R.string.title_activity_profile);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ivAvatar = findViewById(R.id.iv_avatar);
        tvPhone = findViewById(R.id.tv_phone);
        tvBirthday = findViewById(R.id.tv_birthday);
        edtFullname = findViewById(R.id.edt_fullname);
        edtEmail = findViewById(R.id.edt_email);
        edtIdentityCard = findViewById(R.id.edt_identity_card);
        ivAvatar.setOnClickListener(v -> choosePhoto());
        tvBirthday.setOnClickListener(v -> pickBirthday());
        findViewById(R.id.btn_save).setOnClickListener(v -> saveProfile());
        findViewById(R.id.btn_change_password).setOnClickListener(v -> changePassword());
        findViewById(R.id.btn_delete_account).setOnClickListener(v -> deleteAccount());
        // Sign-out asks first. mPresenter.logout runs only from the message dialog's callback.
        findViewById(R.id.btn_logout).setOnClickListener(v -> showMessage(getString(R.string.title_logout),
                getString(R.string.message_confirm_logout), getString(R.string.title_logout), null, true,
                dialog -> mPresenter.logout()));
    }

    @Override
    public void showProfile(UserInfo user) {
        tvPhone.setText(user.getPhone());
        edtFullname.setText(user.getFullname());
        edtEmail.setText(user.getEmail());
        tvBirthday.setText(user.getBirthday());
        edtIdentityCard.setText(user.getIdentityCard());
        // An empty avatar string is loaded as null, so Picasso shows the placeholder rather than
        // rejecting an empty path.
        Picasso.get().load(TextUtils.isEmpty(user.getAvatar()) ? null : user.getAvatar())
                .placeholder(R.drawable.ic_avatar_placeholder).into(ivAvatar);
    }

    private void saveProfile() {
        // A trimmed name that is empty puts an error on the field and stops before any dialog
        // opens.
        String fullname = edtFullname.getText().toString().trim();
        if (TextUtils.isEmpty(fullname)) {
            edtFullname.setError(getString(R.string.txt_must_be_not_empty));
            return;
        }
        PasswordConfirmDialog dialog = PasswordConfirmDialog.newInstance();
        // The confirmed password is not handed on. The callback only triggers updateProfile with
        // the name captured at click time and the email, birthday and ID card read when
        // confirmation succeeds.
        dialog.setOnConfirmSuccess(password -> mPresenter.updateProfile(fullname, edtEmail.getText().toString().trim(),
                tvBirthday.getText().toString(), edtIdentityCard.getText().toString().trim()));
        dialog.show(getSupportFragmentManager(), "PasswordConfirmDialog");
    }

    private void pickBirthday() {
        // The birthday currently shown seeds the picker.
        DatePickDialog dialog = DatePickDialog.newInstance(tvBirthday.getText().toString());
        // DatePicker months count from 0, hence month + 1, so year 1990, month 0, day 5 becomes
        // "1990-01-05". Locale.US keeps the digits ASCII.
        dialog.setResultCallback((year, month, day) ->
                tvBirthday.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
        dialog.show(getSupportFragmentManager(), "DatePickDialog");
    }

    private void changePassword() {
        ChangePasswordDialog dialog = ChangePasswordDialog.newInstance();
        // The retyped password is not passed on; only the current and new passwords reach the
        // presenter.
        dialog.setChangePasswordListener((currentPassword, newPassword, retypePassword) ->
                mPresenter.changePassword(currentPassword, newPassword));
        dialog.show(getSupportFragmentManager(), "ChangePasswordDialog");
    }

    private void deleteAccount() {
        PasswordConfirmDeleteAccountDialog dialog = new PasswordConfirmDeleteAccountDialog();
        dialog.setPasswordConfirmDeleteAccountListener(isSuccess -> {
            // Only a successful deletion signs the client out.
            if (isSuccess) mPresenter.logout();
        });
        dialog.show(this, "PasswordConfirmDeleteAccountDialog");
    }

    private void choosePhoto() {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog();
        dialog.setChooseSourceListener(source -> {
            // Source 0 means the gallery; any other value opens the camera.
            if (source == 0) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            } else {
                openCamera();
            }
        });
        dialog.show(getSupportFragmentManager(), "ChoosePhotoDialog");
    }

    private void openCamera() {
        // Without camera permission this asks for it and returns. onRequestPermissionsResult calls
        // back in once it is granted, so the capture starts on that second pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, an empty result array or another request code does nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /**
     * The camera returns its thumbnail in the "data" extra; a gallery pick returns a content uri.
     * Either is sent as JPEG.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data ends here.
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // The camera hands back a small thumbnail bitmap, not a file.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            // The stream is closed by try-with-resources. If the content cannot be decoded,
            // decodeStream returns null and nothing is uploaded.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // On a read error the message is shown and bitmap stays null, so no upload
                // follows.
                showErrorMessage(e.getLocalizedMessage(), null);
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Camera and gallery images are both re-encoded as JPEG at quality 90 before the bytes
            // go to the presenter.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            mPresenter.uploadAvatar(out.toByteArray());
        }
    }
}
