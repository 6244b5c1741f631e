/* Backend stand-in: add money (fund requests, payment gateways, UPI). */
package com.zalneren.backend;

final class MoneyRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
