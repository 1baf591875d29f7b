package com.pingan.component.event.favorite.message.impl;

import com.pingan.component.event.favorite.message.FavoriteMsgEvent;

/**
 * Message for going from favorites to a course detail; passed to ZNComponent.gotoCourseDetailFromFavorite.
 */
public class FavoriteToCourseDetailMsgEvent extends FavoriteMsgEvent {
}
