// Stand-in for the Facebook SDK's callback manager; nothing here signs in, so no activity result
// is one of its own.
package com.facebook;

import android.content.Intent;

public class e {

    public static class a_2 {

        public static e a() {
            return new e();
        }
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
