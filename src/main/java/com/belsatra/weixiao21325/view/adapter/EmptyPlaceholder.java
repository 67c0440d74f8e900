/*
 * Declares an empty package-private class with no members.
 */
package com.belsatra.weixiao21325.view.adapter;

class EmptyPlaceholder {
}
