/*
 * An empty screen with no code, one of three slot screens the test expects.
 */
package com.obbefen;

import androidx.appcompat.app.AppCompatActivity;

public class Main4Activity extends AppCompatActivity {
}
