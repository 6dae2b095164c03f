/*
 * Lists the spoken languages, each with a two-letter code and a string resource for its label, and
 * gives each one a bit so that a set of them packs into one long. The bit comes from the
 * constant's ordinal, so the order of the constants is part of every stored mask.
 */
package unnamed;

import com.velromex.velromex.R;

/** The languages that a user may speak: code (ISO 639-1) and label; a LanguageMask keeps a choice of them. */
public enum SpokenLanguage {
    /**
     * Unknown and Unrecognized share the no-answer label; only Unknown, as the first constant,
     * gets no bit.
     */
    Unknown("", R.string.no_answer_label),
    Unrecognized("", R.string.no_answer_label),
    Arabic("ar", R.string.attribute_spoken_languages_ar),
    Catalan("ca", R.string.attribute_spoken_languages_ca),
    Czech("cs", R.string.attribute_spoken_languages_cs),
    Danish("da", R.string.attribute_spoken_languages_da),
    German("de", R.string.attribute_spoken_languages_de),
    Greek("el", R.string.attribute_spoken_languages_el),
    English("en", R.string.attribute_spoken_languages_en),
    Spanish("es", R.string.attribute_spoken_languages_es),
    Persian("fa", R.string.attribute_spoken_languages_fa),
    Finnish("fi", R.string.attribute_spoken_languages_fi),
    French("fr", R.string.attribute_spoken_languages_fr),
    Hebrew("he", R.string.attribute_spoken_languages_he),
    Hindi("hi", R.string.attribute_spoken_languages_hi),
    Croatian("hr", R.string.attribute_spoken_languages_hr),
    Hungarian("hu", R.string.attribute_spoken_languages_hu),
    Indonesian("id", R.string.attribute_spoken_languages_id),
    Italian("it", R.string.attribute_spoken_languages_it),
    Japanese("ja", R.string.attribute_spoken_languages_ja),
    Korean("ko", R.string.attribute_spoken_languages_ko),
    Malay("ms", R.string.attribute_spoken_languages_ms),
    Norwegian("nb", R.string.attribute_spoken_languages_nb),
    Dutch("nl", R.string.attribute_spoken_languages_nl),
    Polish("pl", R.string.attribute_spoken_languages_pl),
    Portuguese("pt", R.string.attribute_spoken_languages_pt),
    Romanian("ro", R.string.attribute_spoken_languages_ro),
    Russian("ru", R.string.attribute_spoken_languages_ru),
    Slovak("sk", R.string.attribute_spoken_languages_sk),
    Swedish("sv", R.string.attribute_spoken_languages_sv),
    Thai("th", R.string.attribute_spoken_languages_th),
    Tagalog("tl", R.string.attribute_spoken_languages_tl),
    Turkish("tr", R.string.attribute_spoken_languages_tr),
    Ukrainian("uk", R.string.attribute_spoken_languages_uk),
    Vietnamese("vi", R.string.attribute_spoken_languages_vi),
    Chinese("zh", R.string.attribute_spoken_languages_zh);

    private final String code;
    private final int labelRes;

    SpokenLanguage(String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public String getCode() {
        return code;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /** The language's bit in a LanguageMask; Unknown has none. */
    public long getMask() {
        // Minus binds tighter than the shift, so this is 1L << (ordinal - 1): Unrecognized (1)
        // gives 1, Arabic (2) gives 2, English (8) gives 128, and Chinese (35) takes bit 34, so
        // all of them fit in a long. Adding or moving a constant shifts the bits of every constant
        // after it.
        return ordinal() == 0 ? 0L : 1L << ordinal() - 1;
    }
}
