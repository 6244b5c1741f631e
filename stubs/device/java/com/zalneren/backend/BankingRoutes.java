/* Backend stand-in: AEPS, DMT, eKYC and UPI ATM. */
package com.zalneren.backend;

final class BankingRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
