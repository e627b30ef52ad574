/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.lanrerix.businessshow.popupwindow;

public class SelectCityPopupwindow {
}
