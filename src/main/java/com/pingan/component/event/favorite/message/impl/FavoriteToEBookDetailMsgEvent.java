package com.pingan.component.event.favorite.message.impl;

import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

/**
 * Opens a favorite's detail page.
 */
public class FavoriteToEBookDetailMsgEvent extends FavoriteMsgEvent {
}
