/*
 * An empty screen with no code, which the test expects the wheel button to start.
 */
package com.obbefen.calculator;

import androidx.appcompat.app.AppCompatActivity;

public class LuckyWheel extends AppCompatActivity {
}
