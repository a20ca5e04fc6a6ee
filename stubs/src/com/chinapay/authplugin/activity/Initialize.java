// Stand-in for the ChinaPay auth plugin (com.chinapay.authplugin), which is not served by Maven.
package com.chinapay.authplugin.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The plugin's entry screen, started with the "authXml" extra. The plugin's own screens are not
 * part of this stand-in, so it closes straight away.
 */
public class Initialize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
