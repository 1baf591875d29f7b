package com.pingan.component.event.favorite.message.impl;

import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

/**
 * Message for going from favorites to an e-book detail; passed to ZNComponent.gotoEBookDetailFromFavorite.
 */
public class FavoriteToEBookDetailMsgEvent extends FavoriteMsgEvent {
}
