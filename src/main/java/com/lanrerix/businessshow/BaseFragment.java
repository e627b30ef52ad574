/*
 * Empty FragmentActivity subclass that adds no members or behaviour.
 */
package com.lanrerix.businessshow;

import android.support.v4.app.FragmentActivity;

public class BaseFragment extends FragmentActivity {
}
