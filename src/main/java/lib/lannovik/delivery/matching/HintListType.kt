/*
 * Gives Gson the full List<aa4> type, which erasure would otherwise lose.
 */
package lib.lannovik.delivery.matching

import com.google.gson.reflect.TypeToken

import unnamed.aa4

class HintListType : TypeToken<List<aa4>>()
