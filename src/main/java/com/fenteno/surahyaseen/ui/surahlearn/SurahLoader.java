/*
 * Reads the bundled surahs JSON resource and turns one surah's entry into a SurahContent.
 * loadSurahs maps a list position to a surah key, parses the raw resource, takes the ayat,
 * translation, transliteration and reciter nodes from the entry's first element, and passes them
 * to buildSurahData. buildSurahData reads the translation language, reciter and selected surah
 * name from SurahPrefs and keeps only the translation and reciter lists for those choices.
 */
package com.fenteno.surahyaseen.ui.surahlearn;

import android.content.Context;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.model.SurahContent;
import com.fenteno.surahyaseen.parser.ArrayNode;
import com.fenteno.surahyaseen.parser.DictionaryNode;
import com.fenteno.surahyaseen.parser.Parser;
import com.fenteno.surahyaseen.parser.StringNode;
import com.fenteno.surahyaseen.ui.setting.SurahPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurahLoader {

    /**
     * Copies each node array into a list of strings and fills a SurahContent. Any exception, such
     * as a failed cast or a null node, is printed and makes the method return null rather than a
     * partly filled object.
     */
    private static SurahContent buildSurahData(ArrayNode ayatObject, DictionaryNode transObject,
                                             ArrayNode transliObject,
                                             DictionaryNode recitersFile,
                                             DictionaryNode reciters, StringNode surahName, Context context) {
        SurahContent surah = null;
        try {
            surah = new SurahContent();

            List<String> ayatArrayList = null;
            List<String> translitArrayList = null;

            Map translateSoutedMap = null,recitesSoutedMap = null;

            Map recitesFileMap = null;

            List<String> trasnFilterArray = null,reciterArtList = null;
            ayatArrayList = new ArrayList<>();
            translateSoutedMap = new HashMap<>();
            translitArrayList = new ArrayList<>();
            recitesFileMap = new HashMap<>();
            recitesSoutedMap = new HashMap<>();

            trasnFilterArray = new ArrayList<>();
            reciterArtList = new ArrayList<>();

            String tranlang = SurahPrefs.instance.getSurahTransLang(context);
            String reciter = SurahPrefs.instance.getReciter(context);

            String prefsSurName = SurahPrefs.instance.getSurahName(context);

            ArrayNode tempObject;
            StringNode reciterFile;

            // the chosen translation language only applies to the surah selected in the settings
            if(surahName.toString().equals(prefsSurName)){
                tempObject = (ArrayNode) transObject.get(tranlang);
            }  else {
                // For a surah whose name differs from the saved one, the English list is used even
                // when another language is saved.
                tempObject = (ArrayNode) transObject.get(SurahPrefs.instance.getSurahTransLangDefault());
            }

            // Both reciter lookups use the saved reciter name, "Al-Afasy" by default: the file
            // node yields one string, and the reciters node yields an array that is stored as the
            // reciter's ayat list.
            reciterFile = (StringNode) recitersFile.get(reciter);
            ArrayNode reciterObject = ((ArrayNode) reciters.get(reciter));

            // Each of the four loops copies the array elements' toString values into a list,
            // keeping the order they have in the resource.
            for (int ayat=0;ayat< ayatObject.size();ayat++){
                ayatArrayList.add(ayatObject.get(ayat).toString()   );
            }

            for (int trans=0;trans< tempObject.size();trans++){
                trasnFilterArray.add(tempObject.get(trans).toString()   );
            }

            for (int transli=0;transli< transliObject.size();transli++){
                translitArrayList.add(transliObject.get(transli).toString()   );
            }

            for (int reciterV=0;reciterV< reciterObject.size();reciterV++){
                reciterArtList.add(reciterObject.get(reciterV).toString()   );
            }

            surah.setAyat(ayatArrayList);
            // The translation map holds a single entry keyed by the saved language, even when the
            // default language's list was chosen above.
            translateSoutedMap.put(tranlang,trasnFilterArray);

            surah.setTranslations(translateSoutedMap);

            surah.setTransliteration(translitArrayList);

            // The reciter-file and reciter-ayat maps each hold a single entry under the saved
            // reciter name.
            recitesFileMap.put(reciter,reciterFile.toString());

            surah.setReciterFiles(recitesFileMap);

            recitesSoutedMap.put(reciter,reciterArtList);

            surah.setReciterAyat(recitesSoutedMap);

            surah.setSurahName(surahName.toString());

        } catch (Exception e) {
            e.printStackTrace();
            surah = null;
        }
        return surah;
    }

    public static List<SurahContent> loadSurahs(int position,Context context) {

        List<SurahContent> surahClassList = new ArrayList<>();
        // Stays empty when position is outside 0 to 3, so the lookup below uses the empty key.
        String surahKey = "";

        // list position to the surah's key in the raw resource
        if (position==0) {
            surahKey = "yasin";
        } else if (position==1) {
            surahKey = "mulk";
        } else if (position==2) {
            surahKey = "rahman";
        } else if (position==3) {
            surahKey = "kahf";
        }

        try {
            // The whole resource is parsed again on every call.
            DictionaryNode surahsJson = (DictionaryNode) Parser.parse(context.getResources().openRawResource(R.raw.surahs));
            ArrayNode surahObject = (ArrayNode)surahsJson.get(surahKey);

            // Each surah key maps to an array whose first element holds all of that surah's data.
            DictionaryNode ayatTransliObject = (DictionaryNode) surahObject.get(0);

            ArrayNode ayatObject = (ArrayNode) ayatTransliObject.get("ayat");
            DictionaryNode transObject = (DictionaryNode) ayatTransliObject.get("translation");
            ArrayNode transliObject = (ArrayNode) ayatTransliObject.get("transliteration");
            DictionaryNode recitersFile = (DictionaryNode) ayatTransliObject.get("recitersFile");
            DictionaryNode reciters = (DictionaryNode) ayatTransliObject.get("reciters");

            StringNode tempSurahName = (StringNode) ayatTransliObject.get("surahName");

            SurahContent surahClass = buildSurahData(ayatObject,transObject,transliObject,recitersFile,
                    reciters,tempSurahName,context);

            // surahKey is never null here, so the built result is added, even when it is null,
            // whenever the steps above complete.
            if (surahKey !=null) {
                surahClassList.add(surahClass);
            }
            else
            {
                surahClassList = null;
            }

        } catch (Exception e) {
            // Because the add is the last step, a failure in parsing or lookup is printed and the
            // list comes back empty.
            System.out.print(e);
        }
        return surahClassList;
    }
}
