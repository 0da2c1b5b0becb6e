/*
 * Loads the user's preference list, reacts to toggles, and saves the list back through the account
 * repository. After each load or save, the list's hashCode is stored as a baseline. Whenever the
 * current hashCode differs from that baseline, the save control is enabled; otherwise it is
 * disabled. The list and its baseline can be read out and handed back through restorePreferences
 * to rebuild the state without a reload. Each request records a retry action that retryAction runs
 * once. Failures are routed through the shared nested Callback.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.network.models.ChangePreferencesResult;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.views.adapters.PreferencesAdapter;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PreferencesPresenter implements PreferencesAdapter.Listener {
  public interface PreferencesView {
    void showLoadingPreferencesView();

    void showLoadingPreferencesErrorView();

    void showPreferencesNetworkErrorView();

    void showPreferences(List<Preference> preferences);

    void showSavePreferencesViewEnable();

    void showSavePreferencesViewDisable();

    void showSavingPreferencesView();

    void hideMessages();

    void showSavingPreferenceErrorView();

    void onPreferencesSaved(ChangePreferencesResult preferencesResult);

    void showEmptyPreferencesView();

    void trackSavedPreferences();

    void showSignIn();

    void showSignInRequiredError();
  }

  private interface RetryAction {
    void execute();
  }

  /**
   * getView reaches the view in two steps: a weak reference to the presenter, then the presenter's
   * own weak view reference. It returns null if either reference has been cleared.
   */
  private static abstract class Callback<T> extends RepositoryCallback<T> {

    private final WeakReference<PreferencesPresenter> listener;

    public Callback(final PreferencesPresenter listener) {
      this.listener = new WeakReference<>(listener);
    }

    /**
     * UNKNOWN goes to the subclass's onError. NETWORK and SIGN_IN_REQUIRED go to shared views. Any
     * other type shows nothing. retryAction is not cleared here, so a failed request can still be
     * replayed.
     */
    @Override
    public void onFailure(final RepositoryErrorType type, final String message) {
      final PreferencesView view = getView();

      if (view != null) {
        switch (type) {
          case UNKNOWN:
            onError(view);
            break;
          case NETWORK:
            view.showPreferencesNetworkErrorView();
            break;
          case SIGN_IN_REQUIRED:
            view.showSignInRequiredError();
            break;
          default:
            break;
        }
      }
    }

    public PreferencesView getView() {
      final PreferencesPresenter listener = this.listener.get();
      if (listener != null) {
        return listener.view.get();
      }
      return null;
    }

    public abstract void onError(PreferencesView view);
  }

  private final WeakReference<PreferencesView> view;
  private final MyAccountRepository repository;
  private List<Preference> preferences;
  /**
   * The baseline hashCode of the list as last loaded, saved or restored; it is compared with the
   * live hashCode to decide whether saving is offered.
   */
  private int preferencesHash;
  /**
   * The request to replay. It is set before each request and cleared on success or when it is run.
   */
  private RetryAction retryAction;

  public PreferencesPresenter(final PreferencesView view, final MyAccountRepository repository) {
    this.view = new WeakReference<>(view);
    this.repository = repository;
  }

  public int getPreferencesHash() {
    return preferencesHash;
  }

  public List<Preference> getPreferences() {
    return preferences;
  }

  /**
   * A signed-out user gets the sign-in view and no request is made.
   */
  public void loadPreferences() {
    final PreferencesView view = this.view.get();

    if (view != null) {
      if (!repository.isUserSignedIn()) {
        view.showSignIn();
      } else {
        doLoadPreferences();
      }
    }
  }

  private void doLoadPreferences() {
    final PreferencesView view = this.view.get();

    if (view != null) {
      view.showLoadingPreferencesView();
      // The retry goes back through loadPreferences, so the sign-in check runs again before the
      // reload.
      retryAction =
          new RetryAction() {
            @Override
            public void execute() {
              loadPreferences();
            }
          };

      repository.getPreferences(
          new Callback<List<Preference>>(this) {
            @Override
            public void onError(final PreferencesView view) {
              view.showLoadingPreferencesErrorView();
            }

            @Override
            public void onSuccess(final List<Preference> response) {
              retryAction = null;
              final PreferencesView view = getView();

              if (view != null) {
                // An empty result shows the empty view and leaves the previously held list and
                // baseline unchanged.
                if (CollectionUtils.isNotEmpty(response)) {
                  onPreferencesRetrieved(view, response);
                } else {
                  view.showEmptyPreferencesView();
                }
              }
            }
          });
    }
  }

  private void onPreferencesRetrieved(final PreferencesView view, final List<Preference> response) {
    this.preferences = response;
    // The baseline is taken right after loading, so the fresh list counts as unmodified and the
    // save control starts disabled.
    this.preferencesHash = this.preferences.hashCode();
    view.showPreferences(preferences);
    view.showSavePreferencesViewDisable();
  }

  /**
   * The field is cleared before the action runs, so each recorded action runs once. Running it
   * records a new action for the same request, which keeps retry available if the request fails
   * again. With nothing pending, this method does nothing.
   */
  public void retryAction() {
    final RetryAction action = retryAction;

    if (action != null) {
      retryAction = null;
      action.execute();
    }
  }

  public void savePreferences() {
    final PreferencesView view = this.view.get();

    // There is nothing to save until a list has been loaded or restored.
    if (view != null && preferences != null) {
      view.hideMessages();
      view.showSavingPreferencesView();
      retryAction =
          new RetryAction() {
            @Override
            public void execute() {
              savePreferences();
            }
          };

      repository.postChangePreferences(
          preferences,
          new Callback<ChangePreferencesResult>(this) {
            @Override
            public void onError(final PreferencesView view) {
              // A failed save enables the save control again so the user can submit once more.
              view.showSavingPreferenceErrorView();
              view.showSavePreferencesViewEnable();
            }

            @Override
            public void onSuccess(final ChangePreferencesResult response) {
              retryAction = null;

              final PreferencesView view = getView();

              if (view != null) {
                onPreferencesSaved(view, response);
              }
            }
          });
    }
  }

  private void onPreferencesSaved(final PreferencesView view, final ChangePreferencesResult response) {
    // The new baseline is the hashCode of the list as it is when the response arrives, so the
    // saved state now counts as unmodified; with no list held, the baseline becomes 0.
    this.preferencesHash = preferences != null ? preferences.hashCode() : 0;
    view.onPreferencesSaved(response);
    view.showSavePreferencesViewDisable();
    view.trackSavedPreferences();
  }

  @Override
  public void onPreferenceToggled() {
    final PreferencesView view = this.view.get();

    if (view != null) {
      updateSavePreferencesView(view);
    }
  }

  /**
   * Expects a list and a hash previously read through getPreferences and getPreferencesHash. For
   * example, if 42 is restored as the baseline but the list now hashes to 57, the save control
   * comes back enabled, so unsaved changes remain savable. An empty list shows the empty view and
   * keeps the current state.
   */
  public void restorePreferences(final List<Preference> preferences, final int preferencesHash) {
    final PreferencesView view = this.view.get();

    if (view != null) {
      if (CollectionUtils.isNotEmpty(preferences)) {
        this.preferences = preferences;
        this.preferencesHash = preferencesHash;
        view.showPreferences(preferences);
        updateSavePreferencesView(view);
      } else {
        view.showEmptyPreferencesView();
      }
    }
  }

  private void updateSavePreferencesView(final PreferencesView view) {
    if (arePreferencesModified()) {
      view.showSavePreferencesViewEnable();
    } else {
      view.showSavePreferencesViewDisable();
    }
  }

  /**
   * Returns false when no list is held. Otherwise it returns true whenever the hashes differ: a
   * baseline of 42 and a current value of 57 give true.
   */
  private boolean arePreferencesModified() {
    return preferences != null && preferencesHash != preferences.hashCode();
  }
}
