/*
 * Keeps the signed-in user's credentials (email and password or a token, plus session id and name)
 * in a SharedPreferences instance that the constructor picks once. The choice is recorded in a
 * second, separate preferences file. SecurePreferences is tried unless that record names some
 * other type, and the outcome is written back to the record. Each sign-in clears every stored
 * credential key before writing the new set, so it replaces whatever was there before. An email
 * sign-in also hands the email to the EmailPriorityRepository.
 */
package com.pellenia.pellenia.myaccount.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.myaccount.models.SignInAccountType;
import com.pellenia.pellenia.myaccount.models.EmailSignInRepository;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.securepreferences.SecurePreferences;

@SuppressWarnings("ConstantConditions")
public class UserSignCredentialsRepositoryImpl implements UserSignCredentialsRepository {

   private static final String PREFERENCES_PASSWORD = "PREFERENCES_PASSWORD_PLACEHOLDER";
   private static final String PREFERENCES_NAME = "my-account.user.credentials";
   /**
    * Separate file that holds only the backend record, so the clear() in removeSignedInUser never
    * erases it.
    */
   private static final String PREFERENCES_TYPE_NAME = "my-account.user.credentials.type";
   private static final String PREFERENCES_TYPE_SECURED = "PREFERENCES_TYPE_SECURED";
   private static final String PREFERENCES_TYPE_UNSECURED = "PREFERENCES_TYPE_UNSECURED";
   private static final String PREFERENCES_TYPE = "PREFERENCES_TYPE";

   private static final String EMAIL = "EMAIL";
   private static final String FIRST_NAME = "FIRST_NAME";
   private static final String LAST_NAME = "LAST_NAME";
   private static final String PASSWORD = "PASSWORD";
   private static final String TOKEN = "TOKEN";
   private static final String SESSION_ID = "SESSION_ID";

   private static final String LOG_TAG = UserSignCredentialsRepositoryImpl.class
           .getSimpleName();

   private final SharedPreferences preferences;
   private final EmailPriorityRepository emailTrackingRepository;

   public UserSignCredentialsRepositoryImpl(final Context context, EmailPriorityRepository emailTrackingRepository) {
      preferences = getSharedPreferences(context);
      this.emailTrackingRepository = emailTrackingRepository;
   }

   /**
    * Marker missing (first run) or equal to the secured value, ignoring case: SecurePreferences is
    * tried again. Any other stored value skips the attempt and goes straight to plain preferences.
    * For example, a stored "PREFERENCES_TYPE_UNSECURED" returns the unsecured file.
    */
   private SharedPreferences getSharedPreferences(Context context) {
      final String preferencesTypeValue = getPreferencesTypeValue(context);
      if (preferencesTypeValue != null &&
              !PREFERENCES_TYPE_SECURED.equalsIgnoreCase(preferencesTypeValue)) {
         Logger.d(LOG_TAG, "Using unsecured preferences");
         return getUnsecuredPreferences(context);
      }

      return tryToGetSecuredPreferencesOrFallbackToUnsecuredPreferences(context);
   }

   private String getPreferencesTypeValue(final Context context) {
      return getPreferencesType(context).getString(PREFERENCES_TYPE, null);
   }

   private SharedPreferences getPreferencesType(final Context context) {
      return context.getSharedPreferences(PREFERENCES_TYPE_NAME,
              Context.MODE_PRIVATE);
   }

   /**
    * Any exception from building SecurePreferences falls back to plain preferences under the same
    * file name. The outcome is saved with apply(), which writes asynchronously, so later
    * constructions follow the same path.
    */
   private SharedPreferences tryToGetSecuredPreferencesOrFallbackToUnsecuredPreferences(
           Context context) {
      final SharedPreferences preferencesType = getPreferencesType(context);
      SharedPreferences preferences;

      try {
         preferences = getSecuredPreferences(context);
         preferencesType.edit().putString(PREFERENCES_TYPE, PREFERENCES_TYPE_SECURED).apply();
         Logger.d(LOG_TAG, "Using secured preferences");
      } catch (final Exception e) {
         preferences = getUnsecuredPreferences(context);
         preferencesType.edit().putString(PREFERENCES_TYPE, PREFERENCES_TYPE_UNSECURED).apply();
         Logger.d(LOG_TAG, "Using unsecured preferences");
      }

      return preferences;
   }

   private SharedPreferences getUnsecuredPreferences(Context context) {
      return context.getSharedPreferences(PREFERENCES_NAME,
              Context.MODE_PRIVATE);
   }

   private SharedPreferences getSecuredPreferences(Context context) {
      return new SecurePreferences(context, PREFERENCES_PASSWORD,
              PREFERENCES_NAME);
   }

   /**
    * Signed in means both email and password are non-empty, or the token is non-empty. For
    * example, an email saved through setEmail with no password or token still gives false.
    */
   @Override
   public boolean isUserSigned() {
      final String email = preferences.getString(EMAIL, null);
      final String password = preferences.getString(PASSWORD, null);
      final String token = preferences.getString(TOKEN, null);

      boolean hasEmailAndPassword = StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password);
      boolean isSigned = hasEmailAndPassword || StringUtils.isNotEmpty(token);

      return isSigned;
   }

   @Override
   public void setSignedInUser(final String email, final String password, String sessionId) {
      // Clearing first also drops any old token, first name and last name. saveCredentials then
      // removes TOKEN because it receives null.
      removeSignedInUser();
      saveCredentials(email, password, null, sessionId);
      emailTrackingRepository.setEmail(email, EmailSignInRepository.PRIORITY_SIGN_IN_EMAIL);
   }

   @Override
   public void setSignedInUser(final String token, String sessionId) {
      // Token sign-in leaves EMAIL and PASSWORD absent, so getEmail returns null afterwards and
      // the email repository is not told anything.
      removeSignedInUser();
      saveCredentials(null, null, token, sessionId);
   }

   @Override
   public void removeSignedInUser() {
      // Removes every key in the credentials file, names and session id included.
      final SharedPreferences.Editor editor = preferences.edit();
      editor.clear();
      editor.apply();
   }

   @Override
   public String getEmail() {
      return preferences.getString(EMAIL, null);
   }

   @Override
   public String getFirstName() {
      return preferences.getString(FIRST_NAME, null);
   }

   @Override
   public String getLastName() {
      return preferences.getString(LAST_NAME, null);
   }

   @Override
   public void setEmail(String email) {
      final SharedPreferences.Editor editor = preferences.edit();
      addOrRemove(editor, EMAIL, email);
      editor.apply();
   }

   @Override
   public void setName(String firstName, String lastName) {
      final SharedPreferences.Editor editor = preferences.edit();
      addOrRemove(editor, FIRST_NAME, firstName);
      addOrRemove(editor, LAST_NAME, lastName);
      editor.apply();
   }

   @Override
   public String getPassword() {
      return preferences.getString(PASSWORD, null);
   }

   @Override
   public String getToken() {
      return preferences.getString(TOKEN, null);
   }

   @Override
   public String getSessionId() {
      return preferences.getString(SESSION_ID, null);
   }

   /**
    * Same rule as isUserSigned, with password-based checked first: if email, password and token
    * are all present, the result is PASSWORD_BASED.
    */
   @Override
   public SignInAccountType userSignedInAccountType() {
      if (StringUtils.isNotEmpty(getEmail()) &&
              StringUtils.isNotEmpty(getPassword())) {
         return SignInAccountType.PASSWORD_BASED;
      } else if (StringUtils.isNotEmpty(getToken())) {
         return SignInAccountType.TOKEN_BASED;
      }

      return SignInAccountType.UNKNOWN;
   }

   /**
    * One editor and a single apply(), so the four keys are committed together instead of one by
    * one.
    */
   private void saveCredentials(final String email, final String password, final String token, String sessionId) {
      final SharedPreferences.Editor editor = preferences.edit();
      addOrRemove(editor, EMAIL, email);
      addOrRemove(editor, PASSWORD, password);
      addOrRemove(editor, TOKEN, token);
      addOrRemove(editor, SESSION_ID, sessionId);
      editor.apply();
   }

   /**
    * When StringUtils.isNotEmpty rejects the value, the key is removed rather than stored, so the
    * getters fall back to their null default.
    */
   private void addOrRemove(SharedPreferences.Editor editor, String key, String value) {
      if (StringUtils.isNotEmpty(value)) {
         editor.putString(key, value);
      } else {
         editor.remove(key);
      }
   }
}
