/*
 * Retrofit endpoint that fetches a Config from a full URL supplied per call.
 */
package com.valneto.netw

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface INetworkApi {

    @GET
    fun getConfig(@Url url: String): Call<Config>

}
