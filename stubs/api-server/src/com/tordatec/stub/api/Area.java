// Stand-in for the app's backend API (not the real one): one area's calls (home, orders, balance, ...),
// each area in a file of its own over the shared Store, registered in ApiServer.
package com.tordatec.stub.api;

import java.util.Map;

interface Area {
    /**
     * The answer's data for a route this area serves (null when there is none), or ApiServer.NOT_SERVED.
     * route is "METHOD /path" below /v112; p the query and body parameters; authorization the header.
     */
    Object route(String route, Map<String, String> p, String authorization);
}
