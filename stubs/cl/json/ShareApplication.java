// Stand-in for the React Native share library's ShareApplication: names the app's file provider.
package cl.json;

public interface ShareApplication {
    String getFileProviderAuthority();
}
