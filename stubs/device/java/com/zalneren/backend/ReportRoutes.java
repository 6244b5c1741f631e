/* Backend stand-in: reports. */
package com.zalneren.backend;

final class ReportRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
    }
}
