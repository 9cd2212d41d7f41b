// Stand-in for TopOn's ATAdInfo (com.anythink.core.api).
package com.anythink.core.api;

/**
 * Empty here, whereas TopOn's ATAdInfo carries details of the shown ad.
 */
public class ATAdInfo {
}
