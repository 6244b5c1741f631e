/* Backend stand-in: settings (banks, disputes, help, members, fund transfer, packages). */
package com.zalneren.backend;

final class SettingsRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
