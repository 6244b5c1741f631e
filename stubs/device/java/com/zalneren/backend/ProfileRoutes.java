/* Backend stand-in: profile, PIN and password, referrals. */
package com.zalneren.backend;

final class ProfileRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
