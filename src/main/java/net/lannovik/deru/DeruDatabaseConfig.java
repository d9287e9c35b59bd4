/*
 * Config subclass whose configure() fills inherited UserSession fields: database name, version,
 * prefix and ids, category titles, a Russian locale with German speech, and feature flags.
 */
package net.lannovik.deru;

import java.util.Locale;

import lib.lannovik.data.UserSession;
import lib.lannovik.speech.TtsLanguage;

public class DeruDatabaseConfig extends UserSession {

    @Override
    protected void configure() {
        dbName = "deru_20200129.db";
        dbVersion = 52;
        // dbName above begins with this prefix.
        dbPrefix = "deru_";
        primaryId = 11391;
        secondaryId = 11392;
        addCategoryNames();

        appCode = "wordbitderu";
        appShortName = "deru";
        locale = new Locale("ru", "RU");
        ttsLanguage = TtsLanguage.Language.DE;
        downloadEnabled = true;

        levelCount = 35;

        directLoadEnabled = true;

        freeMode = true;

    }

    private void addCategoryNames() {

        categoryNames.put( 50,  "Слова с изображениями для начинающих ");
        categoryNames.put(100,  "Слова (уровни)");
        categoryNames.put(2000, "Фразы на каждый день");

    }

}
