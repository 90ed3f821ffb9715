// Stand-in for the sign-in service: it signs in the name it is given, with no password check.
package standin;

import android.content.Context;

public class SignIn {

    private static final String PREFS = "sign_in";

    /** The signed-in user's name, or null. */
    public static String getUser(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
    }

    public static boolean signIn(Context context, String name) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("user", name.trim()).apply();
        return true;
    }
}
