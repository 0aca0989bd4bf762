// Stand-in for a React Native library's package: it registers nothing on the JVM.
package org.pgsqlite;

import com.facebook.react.ReactPackage;

public class SQLitePluginPackage implements ReactPackage {
}
