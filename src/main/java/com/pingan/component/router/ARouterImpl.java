/*
 * Subclass of RouterAdapter that adds nothing, inheriting every throwing body.
 */
package com.pingan.component.router;

public class ARouterImpl extends RouterAdapter {
}
