/*
 * Compiles fixed path fragments into regular expressions once, when the class loads. Eleven of
 * them are kept in public final fields for other code to match against; the rest are compiled and
 * dropped.
 */
package app.settings;

import java.util.regex.Pattern;

public class UrlPatterns {

    public static final Pattern referralUrlPattern;
    public static final Pattern openUrlPattern;
    public static final Pattern sharePattern;
    public static final Pattern gameProgressPattern;
    public static final Pattern gameHtmlPattern;
    public static final Pattern scoreViewPattern;
    public static final Pattern achievementIdsPattern;
    public static final Pattern unlockLevelPattern;
    public static final Pattern leaderBoardPattern;
    public static final Pattern openUrl2Pattern;
    public static final Pattern openUrlExternallyPattern;

    static {
        // These fragments contain no regex metacharacters and no anchors, so each pattern matches
        // its literal text wherever it appears in the input.
        Pattern.compile("recipe/");
        Pattern.compile("ketoassistant/");
        Pattern.compile("category/");
        Pattern.compile("category2/");
        Pattern.compile("search/");
        Pattern.compile("catlist/");
        referralUrlPattern = Pattern.compile("referralurl/");
        openUrlPattern = Pattern.compile("openurl/");
        Pattern.compile("uploadrecipeimage/");
        // Because there is no anchor, a search with this pattern also hits text containing
        // newshare/.
        sharePattern = Pattern.compile("share/");
        gameProgressPattern = Pattern.compile("gameprogress/");
        gameHtmlPattern = Pattern.compile("gamehtml/");
        // These four need a slash on both sides, unlike the fragments above, which need only a
        // trailing slash.
        scoreViewPattern = Pattern.compile("/score_viewhtml/");
        achievementIdsPattern = Pattern.compile("/achievementids/");
        unlockLevelPattern = Pattern.compile("/unlockLevel/");
        leaderBoardPattern = Pattern.compile("/leaderBoardTotalScore/");
        Pattern.compile("googleplaygames");
        Pattern.compile("appinvites");
        openUrl2Pattern = Pattern.compile("openurl2/");
        Pattern.compile("imageuploads/");
        openUrlExternallyPattern = Pattern.compile("openurlexternally/");
        Pattern.compile("speak/");
        Pattern.compile("makeoffline/");
        Pattern.compile("deleteoffline/");
        Pattern.compile("youtubeplayer/");
        Pattern.compile("youtubeplayer2/");
        Pattern.compile("setpreference/");
        Pattern.compile("speakwithcallback/");
        Pattern.compile("newshare/");
        Pattern.compile("article/");
    }
}
