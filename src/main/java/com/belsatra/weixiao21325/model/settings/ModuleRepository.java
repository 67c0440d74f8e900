package com.belsatra.weixiao21325.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The last module list the server sent, kept as JSON so the school page can show it at start.
 */
public class ModuleRepository {
    private static final String PREFS_NAME = "module_repository";
    private static final String KEY_MODULES = "modules";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ModuleRepository() {
        prefs = MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        prefs.edit().remove(KEY_MODULES).commit();
    }

    /** Appends the modules to the stored list. */
    public void saveAll(List<ModuleEntity> modules) {
        ArrayList<ModuleEntity> stored = loadModules();
        stored.addAll(modules);
        prefs.edit().putString(KEY_MODULES, gson.toJson(stored)).commit();
    }

    /** The stored modules; an empty list when none are stored. */
    public ArrayList<ModuleEntity> loadModules() {
        String json = prefs.getString(KEY_MODULES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<ModuleEntity>>() {
        }.getType());
    }
}
