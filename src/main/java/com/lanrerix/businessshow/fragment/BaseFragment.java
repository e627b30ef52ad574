/*
 * Empty subclass of FragmentActivity that adds no fields or methods.
 */
package com.lanrerix.businessshow.fragment;

import android.support.v4.app.FragmentActivity;

public class BaseFragment extends FragmentActivity{

	
	

}
