/*
 * Fetches a global timestamp: build gets a Retrofit service from ZNApi.createApi and sends a GET
 * to the getGlobalTimestamp path on the server host, with the query parameters from getRequestMap.
 */
package com.pingan.common.core.model;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GlobalTimestampApi extends ZNApi<DataResult<GlobalTimestampApi.Timestamp>> {

    @Override
    public Flowable<DataResult<Timestamp>> build() {
        return createApi(TimestampService.class).fetchTimestamp(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do"), getRequestMap());
    }

    public interface TimestampService {
        @GET
        Flowable<DataResult<Timestamp>> fetchTimestamp(@Url String url, @QueryMap Map<String, String> params);
    }

    static public class Timestamp {
        public String timestamp;
    }
}
