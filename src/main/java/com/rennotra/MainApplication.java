/*
 * Process-wide Application that hosts React Native and sets up the app at startup. Its
 * ReactNativeHost supplies the autolinked packages plus a manually added list, names "index" as
 * the JS entry module, and turns developer support off. onCreate installs MultiDex, sets WebView
 * debugging from AppUtils.isDebug, forces the locale from UtilsLang onto both the JVM default and
 * the app resources, allows right-to-left layout, and initialises SoLoader. It also provides the
 * file-provider authority that the share library uses.
 */
package com.rennotra;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cl.json.ShareApplication;

import com.brentvatne.react.ReactVideoPackage;
import com.chirag.RNMail.RNMail;
import com.commons.UtilsLang;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.soloader.SoLoader;
import com.github.amarcruz.rntextsize.RNTextSizePackage;
import com.idehub.GoogleAnalyticsBridge.GoogleAnalyticsBridgePackage;
import com.krazylabs.OpenAppSettingsPackage;
import com.levelasquez.androidopensettings.AndroidOpenSettingsPackage;
import com.library.utilities.AppUtils;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.rnfs.RNFSPackage;
import com.rtmalone.volumecontrol.RNVolumeControlPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import io.github.traviskn.rnuuidgenerator.RNUUIDGeneratorPackage;
import io.invertase.firebase.RNFirebasePackage;
import io.invertase.firebase.admob.RNFirebaseAdMobPackage;
import io.invertase.firebase.analytics.RNFirebaseAnalyticsPackage;
import io.invertase.firebase.fabric.crashlytics.RNFirebaseCrashlyticsPackage;
import io.invertase.firebase.messaging.RNFirebaseMessagingPackage;
import io.invertase.firebase.notifications.RNFirebaseNotificationsPackage;

import java.util.List;
import java.util.Locale;

import net.no_mad.tts.TextToSpeechPackage;

import org.pgsqlite.SQLitePluginPackage;

public class MainApplication extends MultiDexApplication implements ShareApplication, ReactApplication {
    public static final String SP_NAME = "sp_main";
    public static final String SP_BUNDLE_NAME = "bundle_name";
    public static final String SP_BUNDLE_APP_VERSION = "bundle_app_version";

    /**
     * Created once per application instance; React Native obtains it through getReactNativeHost.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // With developer support off, the app runs the bundled JavaScript and no
                    // development tooling is shown.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // PackageList supplies the autolinked packages; the following lines append
                    // those that must be registered by hand.
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Packages that are not autolinked are added manually here
                    packages.add(new RNVolumeControlPackage());
                    packages.add(new AndroidOpenSettingsPackage());
                    packages.add(new ImageEditorPackage());
                    packages.add(new OpenAppSettingsPackage());
                    packages.add(new RNMail());
                    packages.add(new RNUUIDGeneratorPackage());
                    packages.add(new RNTextSizePackage());
                    packages.add(new TextToSpeechPackage());
                    packages.add(new GoogleAnalyticsBridgePackage());
                    packages.add(new RNFirebasePackage());
                    packages.add(new RNFirebaseAnalyticsPackage());
                    packages.add(new RNFirebaseAdMobPackage());
                    packages.add(new RNFirebaseMessagingPackage());
                    packages.add(new RNFirebaseNotificationsPackage());
                    packages.add(new RNFirebaseCrashlyticsPackage());
                    packages.add(new RNGestureHandlerPackage());
                    packages.add(new RNFSPackage());
                    packages.add(new ReactNativeConfigPackage());
                    packages.add(new SQLitePluginPackage());
                    packages.add(new ReactVideoPackage());
                    packages.add(new VectorIconsPackage());
                    packages.add(new ActivityStarterReactPackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    // Name of the JavaScript entry module the bundle is built from.
                    return "index";
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }


    @Override
    public void onCreate() {
        // Secondary dex files are installed before super.onCreate and before any other startup
        // work that may need classes from them.
        MultiDex.install(this);
        super.onCreate();

        // A RuntimeException from the WebView call is printed and startup continues.
        try {
            /*set the debug property (to enable debugging WebView)*/

            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebug());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        /*Manage Localization*/
        Locale locale = UtilsLang.getLanguage();
        // Setting both the JVM default and the resource configuration makes formatting and
        // resource lookup use the same chosen locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        // From API level 24 the locale list is set as well; older versions only get the single
        // locale from setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = new LocaleList(locale);
            config.setLocales(locales);
        }
        // Pushes the new configuration into the application's resources, keeping the current
        // display metrics.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Allows React Native to mirror layouts when the chosen locale is written right to left.
        I18nUtil.getInstance().allowRTL(this, true);

        // SoLoader must be initialised before React Native loads its native libraries; false means
        // no native exopackage is used.
        SoLoader.init(this, /* native exopackage */ false);
    }


    private static void printUncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
    }


    private static void initializeFlipper(Context context) {
    }

    /**
     * The share library uses this authority to build FileProvider content URIs, so it must match
     * the provider declared for the app.
     */
    @Override
    public String getFileProviderAuthority() {
        return "com.example.newsapp.android.prod.provider";
    }
}
