/*
 * Empty class with no fields or methods.
 */
package com.quadevik.easyfilemanager.constants;

public class BaseConstants {
}
