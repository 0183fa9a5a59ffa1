package com.valnotix.sensualityyourstoryoflove;

import android.app.Activity;

/**
 * Stand-in for the game that hosts this code (its launcher activity), which is not rebuilt here.
 * It only gives the push notification's tap intent a launcher target.
 */
public class HostGameActivity extends Activity {
}
