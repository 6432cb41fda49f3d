/*
 * Final class with no fields or methods.
 */
package com.quadevik.easyfilemanager.constants;

public final class Defaults {
}
