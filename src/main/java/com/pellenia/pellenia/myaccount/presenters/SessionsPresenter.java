/*
 * Manages the account sessions screen by loading the user's sessions from the account repository
 * and splitting them into the current device's session and sessions on other devices. The split
 * models are kept in fields so that rendering, restoring and closing can all work from them. Each
 * repository request uses a SessionsCallback that holds the presenter and view weakly and sends
 * failures to a per-request onError or onNetworkError. Closing the current session signs the user
 * out. Closing another session updates the list and the view first, and only then sends the delete
 * request.
 */
package com.pellenia.pellenia.myaccount.presenters;

import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SessionsPresenter {
    private final MyAccountRepository repository;
    /**
     * Held weakly so the presenter never keeps the screen alive; every entry point and callback
     * reads it again and skips view work once it has been cleared.
     */
    private final WeakReference<View> view;
    /**
     * Taken from the loaded list by matching the repository's session id; while it is null the
     * current-session section is hidden by hideCurrentSessionViews.
     */
    private Session currentSession;
    /**
     * Sessions other than the current one, as last loaded or restored; it is null before the first
     * load, and closeSession does nothing while it is null.
     */
    private List<Session> otherDevicesSessions;

    public SessionsPresenter(View view, MyAccountRepository repository) {
        this.view = new WeakReference<>(view);
        this.repository = repository;
    }

    public void loadSessions() {
        View view = this.view.get();

        if (view != null) {
            view.showLoadingSessionsView();
            // The callback holds the presenter weakly, so a response that arrives after the
            // presenter is gone is dropped; failures go through SessionsCallback.onFailure.
            repository.getSessions(new SessionsCallback<List<Session>>(this) {
                @Override
                public void onSuccess(List<Session> result) {
                    View view = getView();
                    if (view != null) {
                        showSessions(view, result);
                    }
                }

                @Override
                public void onError(View view) {
                    // Reached only with a non-null view because onFailure checks it first; a
                    // network failure goes to onNetworkError instead, which shows the network
                    // error view.
                    view.showLoadingSessionsErrorView();
                }
            });
        }
    }

    private void showSessions(final View view, final List<Session> sessions) {
        updateModels(sessions);
        doShowSessions(view);
    }

    private void updateModels(List<Session> sessions) {
        otherDevicesSessions = null;

        // The list is searched only when a session id is stored, and ids are compared ignoring
        // case.
        final String currentSessionId = repository.getSessionId();
        if (StringUtils.isNotEmpty(currentSessionId)) {
            currentSession = CollectionUtils.findFirstThatMatches(sessions, new CollectionUtils.Finder<Session>() {
                @Override
                public boolean find(Session instance) {
                    return currentSessionId.equalsIgnoreCase(instance.getId());
                }
            });
        }

        // The received list itself becomes the model, so removing the current session below
        // changes that list; for example, ids A, B and C with stored id b leave A and C as other
        // devices.
        this.otherDevicesSessions = sessions;

        if (currentSession != null) {
            otherDevicesSessions.remove(currentSession);
        }
    }

    /**
     * Renders both sections from the stored models, so a fresh load and a restore draw the same
     * way; each section is either shown or hidden and is never left as it was.
     */
    private void doShowSessions(View view) {
        view.showSessionsContentView();

        if (currentSession != null) {
            view.showCurrentSession(currentSession);
        } else {
            view.hideCurrentSessionViews();
        }

        if (CollectionUtils.isNotEmpty(otherDevicesSessions)) {
            // The title receives the count, for example 2 when two other devices remain.
            view.showOtherDevicesSessionsTitle(otherDevicesSessions.size());
            view.showOtherDevicesSessions(otherDevicesSessions);
        } else {
            view.hideOtherDevicesSessionsViews();
        }
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public List<Session> getOtherDevicesSessions() {
        return CollectionUtils.safeList(otherDevicesSessions);
    }

    /**
     * Redraws from models supplied by the caller without calling the repository; the models are
     * stored only if the view is still present.
     */
    public void recreateSessions(Session currentSession, List<Session> otherDevicesSessions) {
        View view = this.view.get();

        if (view != null) {
            this.currentSession = currentSession;
            this.otherDevicesSessions = otherDevicesSessions;

            doShowSessions(view);
        }
    }

    /**
     * Needs a loaded current session; a successful sign-out is reported through
     * showSignInRequiredError.
     */
    public void closeCurrentSession() {
        View view = this.view.get();

        if (view != null &&
                currentSession != null) {

            view.showClosingCurrentSession();
            repository.postSignOut(new SessionsCallback<Void>(this) {
                @Override
                public void onSuccess(Void result) {
                    View view = getView();
                    if (view != null) {
                        view.showSignInRequiredError();
                    }
                }

                @Override
                public void onError(View view) {
                    view.showClosingCurrentSessionError();
                }

                // Network failures here show the closing error rather than the general network
                // error view.
                @Override
                protected void onNetworkError(View view) {
                    onError(view);
                }
            });
        }
    }

    /**
     * The list and view are updated before the delete request answers: with three other sessions,
     * closing one shows a title of 2 and removes its row, while closing the last one hides the
     * section. Failures are ignored, so the row is not restored.
     */
    public void closeSession(final Session session) {
        View view = this.view.get();

        if (view != null &&
                otherDevicesSessions != null) {

            otherDevicesSessions.remove(session);
            int otherDevicesSessionsCount = otherDevicesSessions.size();

            if (otherDevicesSessionsCount > 0) {
                view.showOtherDevicesSessionsTitle(otherDevicesSessionsCount);
                view.removeSessionView(session);
            } else {
                view.hideOtherDevicesSessionsViews();
            }

            repository.deleteSession(session, new SessionsCallback<Void>(this) {
                @Override
                public void onSuccess(Void result) {
                    // Removes the session again on success; List.remove on an element already gone
                    // leaves the list unchanged.
                    onSessionClosed(session);
                }

                @Override
                public void onError(View view) {
                    // No action required
                }

                @Override
                protected void onNetworkError(View view) {
                    // No action required
                }
            });
        }
    }

    private void onSessionClosed(Session session) {
        View view = this.view.get();
        if (view != null) {
            // The current session is compared by identity; a match clears it and asks the user to
            // sign in again.
            if (currentSession == session) {
                currentSession = null;
                view.showSignInRequiredError();
            } else if (otherDevicesSessions != null) {
                otherDevicesSessions.remove(session);
            }
        }
    }

    /**
     * Base callback for this presenter's requests: it holds the presenter weakly, reaches the view
     * through it and dispatches failures by type, while subclasses supply onError and may override
     * onNetworkError.
     */
    private abstract static class SessionsCallback<T> extends RepositoryCallback<T> {
        private final WeakReference<SessionsPresenter> listener;

        private SessionsCallback(SessionsPresenter listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onFailure(RepositoryErrorType type, String errorMessage) {
            View view = getView();
            if (view != null) {
                // Only NETWORK, SIGN_IN_REQUIRED and UNKNOWN lead to a view call; a sign-in
                // requirement is handled the same way for every request.
                switch (type) {
                    case NETWORK:
                        onNetworkError(view);
                        break;

                    case SIGN_IN_REQUIRED:
                        view.showSignInRequiredError();
                        break;

                    case UNKNOWN:
                        onError(view);
                        break;
                }
            }
        }

        protected void onNetworkError(View view) {
            view.showSessionsNetworkErrorView();
        }

        public View getView() {
            SessionsPresenter presenter = this.listener.get();
            // Both references are weak, so this returns null when either the presenter or its view
            // has been collected.
            return presenter != null ? presenter.view.get() : null;
        }

        abstract public void onError(View view);
    }

    public interface View {
        void showLoadingSessionsView();

        void showLoadingSessionsErrorView();

        void showSessionsContentView();

        void showCurrentSession(Session currentSession);

        void hideCurrentSessionViews();

        void showOtherDevicesSessionsTitle(int otherDevicesSessionsCount);

        void showOtherDevicesSessions(List<Session> otherDevicesSessions);

        void hideOtherDevicesSessionsViews();

        void showClosingCurrentSession();

        void showClosingCurrentSessionError();

        void showSignInRequiredError();

        void removeSessionView(Session session);

        void showSessionsNetworkErrorView();
    }
}
