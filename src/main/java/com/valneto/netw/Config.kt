package com.valneto.netw

/**
 * The JSON document as the server sends it, key by key; Gson fills it.
 */
class Config : HashMap<String, Any>()
