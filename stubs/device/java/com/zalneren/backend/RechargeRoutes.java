/* Backend stand-in: recharges, bill payments, DTH, plans, retailer transfer. */
package com.zalneren.backend;

final class RechargeRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
