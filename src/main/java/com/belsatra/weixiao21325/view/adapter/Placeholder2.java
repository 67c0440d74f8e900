/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belsatra.weixiao21325.view.adapter;

class Placeholder2 {
}
