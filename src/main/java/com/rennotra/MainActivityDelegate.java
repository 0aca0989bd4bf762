/*
 * Turns the intent that starts or resumes the activity into launch props for the React root
 * component. getBundleFromIntent converts a deep link with host "edition.example" into a bundle of
 * its query parameters plus fixed pSetup and machine values; for any other intent it uses the
 * extras. manageIntent copies a fixed set of keys into mInitialProps, but only when both machine
 * and pSetup are present. React reads those props through getLaunchOptions at creation. A later
 * intent rebuilds them and broadcasts them inside this app.
 */
package com.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Set;

public class MainActivityDelegate extends ReactActivityDelegate {
    /**
     * Null until onCreate or onNewIntent runs manageIntent; after that it is always a bundle,
     * which is empty when the intent carried no usable data.
     */
    private Bundle mInitialProps = null;
    private Activity mActivity;

    public MainActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }

    @Override
    protected ReactRootView createRootView() {
        // The gesture-handler root view lets gesture handling work inside the React tree.
        return new RNGestureHandlerEnabledRootView(mActivity);
    }


    @Override
    public boolean onNewIntent(Intent intent) {
        Bundle data = getBundleFromIntent(intent);

        // manageIntent always assigns a fresh bundle here, so the isEmpty check below never sees
        // null.
        manageIntent(data);

        /*Notify the app that a new intent has arrived*/
        if (!mInitialProps.isEmpty()) {
            // Broadcast only when the new intent carried machine and pSetup; setPackage limits
            // delivery to this app's own receivers.
            Intent newIntentBroadcast = new Intent();
            newIntentBroadcast.setAction("com.rennotra.newsmemory.onnewintent");
            newIntentBroadcast.putExtra("data", mInitialProps);
            newIntentBroadcast.setPackage(mActivity.getPackageName());
            mActivity.sendBroadcast(newIntentBroadcast);
        }
        return super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = mActivity.getIntent();
        Bundle data = getBundleFromIntent(intent);
        // Props must be built before super.onCreate, because the React app is loaded there and
        // reads getLaunchOptions.
        manageIntent(data);
        super.onCreate(savedInstanceState);
    }


    private Bundle getBundleFromIntent(Intent intent) {
        if (intent != null) {
            Bundle linkExtras = new Bundle();

            Uri data = intent.getData();

            if (data != null) {
                String host = data.getHost();
                // Example: a link to edition.example with query date=x&artid=5 gives {date=x,
                // artid=5, pSetup, machine}. The two fixed values overwrite any query values of
                // the same name and make the link pass manageIntent's check.
                if ("edition.example".equals(host)) {

                    Set<String> keys = data.getQueryParameterNames();

                    for (String key : keys) {
                        linkExtras.putString(key, data.getQueryParameter(key));
                    }

                    linkExtras.putString("pSetup", "newsapp_rn_0000");

                    linkExtras.putString("machine", "https://edition-app.example");
                    return linkExtras;

                }
            }
            // Any other intent passes its extras through, which may be null.
            return intent.getExtras();

        }
        return null;
    }


    private void manageIntent(Bundle extras) {
        if (extras != null) {
            // A new bundle on each call keeps values from an earlier intent from leaking into the
            // next one.
            mInitialProps = new Bundle();
            if (extras.containsKey("machine") && extras.containsKey("pSetup")) {
                mInitialProps.putString("language", extras.getString("language", ""));

                mInitialProps.putString("pSetup", extras.getString("pSetup", ""));
                mInitialProps.putString("machine", extras.getString("machine", ""));

                // Only the exact string "1" marks a helper-app start; an absent value defaults to
                // "0", and "true" also gives false.
                String isStartedFromAnotherApp = extras.getString("isStartedFromAnotherApp", "0");
                boolean isHelperApp = "1".equals(isStartedFromAnotherApp);
                mInitialProps.putBoolean("isHelperApp", isHelperApp);

                mInitialProps.putString("selDate", extras.getString("selDate", ""));
                mInitialProps.putString("date", extras.getString("date", ""));
                mInitialProps.putString("issue", extras.getString("issue", ""));

                mInitialProps.putString("goTo", extras.getString("goTo", ""));
                mInitialProps.putString("artid", extras.getString("artid", ""));
                mInitialProps.putString("token", extras.getString("token", ""));
            }
        } else {
            mInitialProps = new Bundle();
        }
    }


    /**
     * Hands the props built from the intent to React as the root component's initial properties.
     */
    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        return mInitialProps;
    }
}
