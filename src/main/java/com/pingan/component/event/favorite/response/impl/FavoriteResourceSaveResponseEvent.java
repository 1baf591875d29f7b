/*
 * Save response giving the resource id alongside the inherited isSuccess flag.
 */
package com.pingan.component.event.favorite.response.impl;

import com.pingan.component.event.favorite.response.FavoriteResponseEvent;

public class FavoriteResourceSaveResponseEvent extends FavoriteResponseEvent  {
    public String resourceId;
}
