// Stand-in for the comScore SDK's Configuration: logs the clients and the application name it is given.
package com.comscore;

import android.util.Log;

public class Configuration {
    public void addClient(PublisherConfiguration client) {
        Log.d(Analytics.TAG, "addClient " + client);
    }

    public void setApplicationName(String applicationName) {
        Log.d(Analytics.TAG, "setApplicationName " + applicationName);
    }
}
