package com.pingan.component.event.favorite.message.impl;

import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

/**
 * Opens a favorite's detail page (no fields are read in this tree yet).
 */
public class FavoriteToEBookDetailMsgEvent extends FavoriteMsgEvent {
}
