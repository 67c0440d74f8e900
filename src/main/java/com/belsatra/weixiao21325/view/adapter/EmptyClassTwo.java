/*
 * Declares an empty package-private class with no members at all.
 */
package com.belsatra.weixiao21325.view.adapter;

class EmptyClassTwo {
}
