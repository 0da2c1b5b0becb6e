/*
 * Fixed list of apps whose installation can be checked. Each constant passes a display name to the
 * constructor and overrides getPackageName in its own body with its package identifier. Because
 * the enum implements AndroidApp, values() can be handed straight to
 * InstalledAppsTracker.checkInstalledAppsAndTrack.
 */
package com.pellenia.pellenia.network.installedapps;

public enum RivalAndroidApps implements AndroidApp {

    MERCADOLIBRE("Mercadolibre") {

        @Override
        public String getPackageName() {
            return "com.mercadolibre";
        }

    },

    FRAVEGA("Fravega") {

        @Override
        public String getPackageName() {
            return "com.fravega.android";
        }

    },

    AVENIDA("Avenida") {

        @Override
        public String getPackageName() {
            return "com.avenida.android";
        }

    },

    FALABELLA("Falabella") {

        @Override
        public String getPackageName() {
            return "com.falabella.falabellaApp";
        }

    },

    OLX("OLX") {

        @Override
        public String getPackageName() {
            return "com.olx.olx";
        }

    },

    IPOINT("iPoint") {

        @Override
        public String getPackageName() {
            return "com.ipoint";
        }

    },

    COMPUMUNDO("Compumundo") {

        @Override
        public String getPackageName() {
            return "app.compumundo.arg";
        }

    },

    PELLENIA("Pellenia") {

        @Override
        public String getPackageName() {
            return "com.pellenia";
        }

    };


    /**
     * Display name given in each constant's declaration and returned unchanged by getAppName.
     */
    private final String appName;

    RivalAndroidApps(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Declared abstract so that every constant must supply its own package name; a new constant
     * without a body overriding this does not compile.
     */
    @Override
    public abstract String getPackageName();

}
