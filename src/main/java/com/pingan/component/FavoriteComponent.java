/*
 * Contract for favorites: opening the list, saving or deleting a resource, and showing a
 * save-success dialog. Save and delete return nothing; their outcome is delivered as a response
 * event to the ZnConsumer argument.
 */
package com.pingan.component;

import android.app.Activity;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceDeleteRequestEvent;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceSaveRequestEvent;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceShowSuccessRequestEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceDeleteResponseEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceSaveResponseEvent;

public interface FavoriteComponent extends IComponent {

    String COMPONENT_NAME = "favorite";

    void enterFavorite(Activity activity);

    /**
     * The response arrives only through consumer, and the fallback proxy never calls it.
     */
    void toFavoriteSave(Activity activity, final FavoriteResourceSaveRequestEvent request, ZnConsumer<FavoriteResourceSaveResponseEvent> consumer);

    /**
     * Same pattern as toFavoriteSave, with a delete request and a delete response.
     */
    void toFavoriteDelete(Activity activity, final FavoriteResourceDeleteRequestEvent request, ZnConsumer<FavoriteResourceDeleteResponseEvent> consumer);

    void toShowFavoriteSaveSuccessDialog(FavoriteResourceShowSuccessRequestEvent favoriteResourceShowSuccessRequestEvent);

}
