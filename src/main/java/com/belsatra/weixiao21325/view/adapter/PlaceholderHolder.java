/*
 * Holder type with no fields or methods.
 */
package com.belsatra.weixiao21325.view.adapter;

class PlaceholderHolder {
}
