package com.mimenia.educative.baselibrary;

import android.app.Application;

/**
 * The application that each game extends.
 */
public class BaseEducativeApplication extends Application {
}
