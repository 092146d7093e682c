/*
 * An application class with no code; the test checks the launched activity runs under it.
 */
package com.obbefen;

import android.app.Application;

public class MyApplication extends Application {
}
