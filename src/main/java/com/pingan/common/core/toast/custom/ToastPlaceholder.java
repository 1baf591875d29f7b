/*
 * Declares an empty package-private class with no members.
 */
package com.pingan.common.core.toast.custom;

class ToastPlaceholder {
}
