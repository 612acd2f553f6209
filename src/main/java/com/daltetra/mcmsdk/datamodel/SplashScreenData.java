package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

/**
 * The configuration's splash screen; the app shows its own.
 */
public class SplashScreenData implements Serializable {
}
