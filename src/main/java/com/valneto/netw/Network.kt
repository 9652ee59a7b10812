/*
 * Fetches a Config over HTTP and returns null when the request fails. getConfig builds a new
 * Retrofit client on each call, and every client reuses one Dispatcher that is created on first
 * use. The request runs synchronously on the calling thread.
 */
package com.valneto.netw

import android.util.Log
import com.google.gson.Gson
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object Network {

    private lateinit var dispatcher: Dispatcher

    private fun createDispatcher(): Dispatcher {
        // A single-thread executor lets only one queued asynchronous call run at a time; execute()
        // in getConfig runs on the caller's thread instead.
        return Dispatcher(Executors.newFixedThreadPool(1)) // max concurrent request
    }

    private var webService: INetworkApi? = null


    @Synchronized
    private fun createRetrofitServiceProvider(
        timeout: Long = 30,
        saveService: Boolean = true
    ): INetworkApi {
        // Because the method is synchronized, racing callers still create only one dispatcher.
        if (!::dispatcher.isInitialized) {
            dispatcher = createDispatcher()
        }
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS)
        httpClientBuilder.dispatcher(dispatcher)
        val retrofit = Retrofit.Builder()
            .client(httpClientBuilder.build())
            .baseUrl("https://example.com/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        val networkApi = retrofit.create(INetworkApi::class.java)
        if (saveService) {
            webService = networkApi
        }
        return networkApi
    }


    fun getConfig(url: String): Config? {
        // With saveService false, webService is not overwritten.
        val apiService = createRetrofitServiceProvider(saveService = false)
        try {
            val response = apiService.getConfig(url).execute()
            if (response.isSuccessful) {
                return response.body()
            }
        } catch (e: Throwable) {
            Log.e("getConfig", " error", e)
        }
        return null
    }
}
