/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.zenvaro.android.chinapay;

public class ChinaPayHttpUtls {

}
