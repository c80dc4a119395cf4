/*
 * Keeps up to ten recent search keywords, newest first, in a process-wide singleton backed by a
 * private SharedPreferences file. The list lives in memory as one LinkedList. Each add writes it
 * as a JSON array string under a single key, and each read parses that string back into the same
 * list object.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

/**
 * 历史搜索记录操作
 */
public class HistoryHelper {
    private static final String NAME_PRIVATE_HISTORY = "com.evbetec.ttshengqian.privateHistory";
    private static final String PREF_KEY_SEARCH_HISTORY = "com.evbetec.ttshengqian.searchHistory";
    private static HistoryHelper mHistoryHelper;
    private final static int MAX_SIZE = 10;
    private SharedPreferences mPreferences;
    private Gson mGson;
    private LinkedList<String> mHistorys;

    private HistoryHelper(Context context) {
        super();
        mPreferences = context.getSharedPreferences(NAME_PRIVATE_HISTORY, Context.MODE_PRIVATE);
        mHistorys = new LinkedList<>();
        mGson = new Gson();
        // Loads the saved history, so a keyword added before any read keeps the earlier ones.
        getSearchHistory();
    }

    /**
     * Lazily creates the singleton without synchronization. It keeps the application context, so
     * no activity is held.
     */
    public static HistoryHelper getInstance(Context context) {
        if (mHistoryHelper == null) {
            mHistoryHelper = new HistoryHelper(context.getApplicationContext());
        }
        return mHistoryHelper;
    }

    public void addSearchHistory(String keyword) {
        if (mPreferences == null) {
            return;
        }
        if (mHistorys == null) {
            mHistorys = new LinkedList<>();
        }
        // A repeated keyword moves to the front instead of being stored twice.
        if (mHistorys.contains(keyword)) {
            mHistorys.remove(keyword);
        }
        // When the list is full, the oldest entry goes first. With ten stored, adding a new
        // keyword removes the tenth, so the size stays at ten.
        if (mHistorys.size() >= MAX_SIZE) {
            mHistorys.removeLast();
        }
        mHistorys.addFirst(keyword);
        String gsonStr = mGson.toJson(mHistorys);
        LogCat.d(getClass(), "add historys: " + gsonStr);
        // apply saves asynchronously, but the in-memory list already holds the new order.
        mPreferences.edit().putString(PREF_KEY_SEARCH_HISTORY, gsonStr).apply();
    }

    /**
     * Returns the shared list itself, so callers see later adds and clears. It returns null only
     * when preferences are missing.
     */
    public List<String> getSearchHistory() {
        if (mPreferences == null) {
            return null;
        }
        String gsonStr = mPreferences.getString(PREF_KEY_SEARCH_HISTORY, null);
        LogCat.d(getClass(), "get historys: " + gsonStr);
        if (gsonStr == null) {
            return mHistorys;
        }
        LinkedList<String> histories = mGson.fromJson(gsonStr, new TypeToken<LinkedList<String>>() {
        }.getType());
        // Refills the existing list object rather than replacing it, so references handed out
        // earlier stay current.
        mHistorys.clear();
        mHistorys.addAll(histories);
        return mHistorys;
    }

    /**
     * Clears every key in this preferences file, not only the history entry, and the in-memory
     * list.
     */
    public void clear() {
        if (mPreferences != null) {
            mPreferences.edit().clear().apply();
        }
        mHistorys.clear();
    }

}
