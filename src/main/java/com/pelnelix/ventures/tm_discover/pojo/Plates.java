package com.pelnelix.ventures.tm_discover.pojo;

import java.util.List;

/**
 * The services page: plates of services (the first the banner, the second the grid, the rest the
 * sections of the list).
 */
public class Plates {
    public List<Plate> plateList;

    /**
     * How a plate is shown depends on its templateName and on its place in plateList.
     */
    public static class Plate {
        public String plateName;
        /** weather and banner2 plates get no rows in the list. */
        public String templateName;
        public List<Service> serviceLists;
    }

    /**
     * A service's plateName names the section it is listed under, which may differ from its
     * plate's.
     */
    public static class Service {
        public String serviceName;
        /** The icon, or the banner's picture; a path is on the module's server. */
        public String img;
        /** A web page (http...), or the class of a screen of the app. */
        public String url;
        /** The section the service is listed in. */
        public String plateName;
    }
}
