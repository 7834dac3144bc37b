package com.milarel.splash;

/**
 * Marker type with no methods, like the *PartialStateChanges types; each nested final class is one state,
 * told apart by its class.
 */
public interface SplashScreenViewState {
    final class Loading implements SplashScreenViewState {
    }

    final class DataResult implements SplashScreenViewState {
        private final Boolean data;

        public DataResult(Boolean data) {
            this.data = data;
        }

        public Boolean isRegistered() {
            return data;
        }
    }

    final class ErrorState implements SplashScreenViewState {
        private final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }
    }
}
