/*
 * Persists a single settings row per database, holding the user's access token, favorites list,
 * favorite limit, store locale, last known location, fetch timestamps and one-time dialog flags,
 * and exposes static helpers over it. Nearly every static helper starts with getUserSettings,
 * which returns the first stored row or creates one on the spot, so callers never handle a missing
 * row. Each write helper does that lookup before it opens its own
 * beginTransaction/commitTransaction pair, because the lookup itself may open and commit
 * transactions. Cache checks compare stored millisecond timestamps with
 * System.currentTimeMillis(). The favorite limit is written by setMaxFavs and read back by
 * getMaxFavs, which falls back to 25.
 */
package com.zalravia.app.zalravia.models;

import android.location.Location;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DimensionConverter;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmObject;
import unnamed.Sort;

public class UserSettings extends RealmObject
{
    /**
     * Key strings that match the maxRecipes and coachmarkDialogsShown field names and this class
     * name, so code outside this class can refer to them by constant.
     */
    public static final String KEY_MAXRECIPES = "maxRecipes";
    public static final String KEY_COACHMARKDIALOGSHOW = "coachmarkDialogsShown";
    public static final String KEY_USERSETTINGS = "UserSettings";

    /**
     * Used as a 0/1 flag by showSpaceFullDialog: 0 means the "space full" dialog has not been
     * reported yet, and 1 means it has.
     */
    private int spaceFullDialogShown;
    /**
     * Starts false on a newly created row; shouldAskForPermission flips it to true the first time
     * it runs.
     */
    private boolean askedForLocationPermission;

    private String fullName;
    private String inviteCode;
    /**
     * An empty or null token means logged out for isUserLoggedIn; logout writes an empty string
     * here.
     */
    private String accessToken;
    /**
     * Epoch milliseconds of the last favorites fetch; 0 means none has been recorded, which
     * hasFavoritesUpdated relies on.
     */
    private long lastFavoriteFetch;

    // Favorite limit, stored Base64-encoded
    private String maxRecipes;
    /**
     * Locale code despite the field name; setLocale writes it and getLocalize reads it,
     * substituting "de" when it is null or empty.
     */
    private String store;
    /**
     * The favorites collection; getUserSettings returns rows whose list is scanned, appended to
     * and cleared by the static helpers below.
     */
    private RealmList<Favorite> favorites;
    /**
     * Epoch milliseconds of the last daily recipe fetch, checked by isRecipeCacheUpToDate and
     * isSameDay.
     */
    private long lastDailyFetch;
    /**
     * Epoch milliseconds of the last campaign fetch, checked by isCampaignCacheUpToDate against a
     * one-hour window.
     */
    private long lastCampaignFetch;

    /**
     * Coordinates written together by setLocation and read together by getLocation.
     */
    private double longitude;
    private double latitude;

    private boolean loggedInEmail;
    private int coachmarkDialogsShown;

    /**
     * Reads the favorite limit by reversing setMaxFavs: Base64-decode the stored text, turn the
     * bytes into a UTF-8 string, then parse it as an int. For example, after setMaxFavs(db, 40)
     * this returns 40.
     */
    public static int getMaxFavs(Realm apDatabase)
    {
        UserSettings userSettings = getUserSettings(apDatabase);
        // Fallback limit, kept when any step below throws, for example if the stored text is not
        // valid Base64 or does not parse as an integer.
        int max = 25;

        try
        {
            byte[] data;
            String text;

            data = Base64.decode(userSettings.getMaxRecipes(), Base64.DEFAULT);
            text = new String(data, "UTF-8");

            max = Integer.valueOf(text);
        }
        catch(Exception e)
        {
            // Failures are only logged, so the caller always gets a number and never an exception.
            e.printStackTrace();
        }

        return max;
    }

    /**
     * Stores the limit as the Base64 encoding of the UTF-8 bytes of its decimal text; getMaxFavs
     * performs the exact reverse.
     */
    public static void setMaxFavs(Realm appDatabase, int max)
    {
        // The lookup happens before beginTransaction because getUserSettings may open and commit
        // its own transaction when it creates the row.
        UserSettings settings = getUserSettings(appDatabase);

        try
        {
            String text = String.valueOf(max);
            String encoded;
            byte[] data = text.getBytes("UTF-8");
            encoded = Base64.encodeToString(data, Base64.DEFAULT);

            // The text is encoded before the transaction opens, so an encoding failure never
            // leaves a transaction open.
            appDatabase.beginTransaction();
            settings.setMaxRecipes(encoded);
            appDatabase.commitTransaction();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAskedForLocationPermission()
    {
        return askedForLocationPermission;
    }

    public void setAskedForLocationPermission(boolean askedForLocationPermission)
    {
        this.askedForLocationPermission = askedForLocationPermission;
    }

    /**
     * Linear scan over the favorites list that compares each id with equals; it returns on the
     * first match and returns false for an empty list.
     */
    public static boolean isFavorite(Realm appDatabase, String zalraviaId)
    {
        RealmList<Favorite> list = getUserSettings(appDatabase).getFavorites();

        for(Favorite fav: list)
        {
            if(fav.getId().equals(zalraviaId))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Lazily creates the one settings row: it returns the first stored UserSettings, or creates
     * one with the permission flag false and the limit set to 25. The other helpers call this, so
     * the row exists after any of them runs.
     */
    public static UserSettings getUserSettings(Realm appDatabase)
    {
        UserSettings userSettings = appDatabase.where(UserSettings.class).findFirst();

        // The creation transaction is committed before setMaxFavs runs, because setMaxFavs opens
        // its own transaction.
        if(userSettings == null) {
            appDatabase.beginTransaction();
            userSettings = appDatabase.createObject(UserSettings.class);
            userSettings.setAskedForLocationPermission(false);
            appDatabase.commitTransaction();

            // setMaxFavs calls back into getUserSettings, and that call now finds the row just
            // created, so the recursion ends after one level.
            setMaxFavs(appDatabase, 25);
        }

        return userSettings;
    }

    /**
     * Returns the stored locale code, or "de" when none is stored, so the result is never null or
     * empty.
     */
    public static String getLocalize(Realm appDatabase)
    {
        String locale = getUserSettings(appDatabase).getStore();
        if(locale == null || locale.isEmpty())
            return "de";
        return locale;
    }

    /**
     * Returns true only on the first call for a given row and records that it has run. On a new
     * row the flag is false, so the call sets it to true and returns true; every later call reads
     * true and returns false.
     */
    public static boolean shouldAskForPermission(Realm appDatabase)
    {
        // Always true, so the return value depends only on the flag read before the update.
        boolean askedForLocationPermission = true;
        UserSettings userSettings = getUserSettings(appDatabase);
        boolean askedForLocationPermission1 = userSettings.isAskedForLocationPermission();

        // The flag is persisted before returning, so the permission prompt is requested once even
        // if the app is restarted.
        if(!askedForLocationPermission1)
        {
            appDatabase.beginTransaction();
            userSettings.setAskedForLocationPermission(true);
            appDatabase.commitTransaction();
        }

        return !askedForLocationPermission1 && askedForLocationPermission;
    }

    /**
     * Case-sensitive comparison, so "De" gives false; a null argument throws. getLocalize output
     * is never null, so it is a safe argument here.
     */
    public static boolean isLocalizeDe(String localize)
    {
        return localize.equals("de");
    }

    /**
     * Adds a favorite only when its id is not already present, which keeps ids unique, and stamps
     * it with the current time for the date-sorted view.
     */
    public static void addFavorite(Realm appDatabase, String zalraViaId)
    {
        UserSettings settings = getUserSettings(appDatabase);
        // The duplicate check runs before the transaction opens; the object is created and linked
        // to the list within a single commit.
        if(!isFavorite(appDatabase, zalraViaId))
        {
            appDatabase.beginTransaction();
            Favorite favorite = appDatabase.createObject(Favorite.class);
            favorite.setId(zalraViaId);
            // addDate is the key that getFavoritesByDate sorts on, newest first.
            favorite.setAddDate(System.currentTimeMillis());
            settings.getFavorites().add(favorite);
            appDatabase.commitTransaction();
        }
    }


    /**
     * Deletes the first favorite whose id matches and does nothing when there is no match. Because
     * addFavorite prevents duplicate ids, at most one entry matches.
     */
    public static void removeFavorite(Realm appDatabase, String zalraViaId)
    {
        UserSettings settings = getUserSettings(appDatabase);
        Favorite fav;

        // getFavorites() is read again on each pass, so the loop sees the live list size.
        for(int i = 0; i < settings.getFavorites().size(); i++)
        {
            fav = settings.getFavorites().get(i);

            if(fav.getId().equals(zalraViaId))
            {
                appDatabase.beginTransaction();
                // The Favorite object itself is deleted from the database rather than just
                // unlinked from the list.
                fav.deleteFromRealm();
                appDatabase.commitTransaction();
                // Stops right after the deletion, because the list has changed under the index.
                break;
            }
        }
    }

    /**
     * Stores the locale in the store field, which getLocalize and isLocalizeDe read later.
     */
    public static void setLocale(Realm appDatabase, String locale)
    {
        UserSettings settings = getUserSettings(appDatabase);

        appDatabase.beginTransaction();
        settings.setStore(locale);
        appDatabase.commitTransaction();
    }

    /**
     * Records the daily fetch time in epoch milliseconds; isRecipeCacheUpToDate and isSameDay
     * compare against this value.
     */
    public static void setLastDailyFetch(Realm appDatabase, long lastDailyFetch)
    {
        UserSettings settings = getUserSettings(appDatabase);

        appDatabase.beginTransaction();
        settings.setLastDailyFetch(lastDailyFetch);
        appDatabase.commitTransaction();
    }

    /**
     * Records the campaign fetch time; isCampaignCacheUpToDate treats it as fresh for one hour
     * afterwards.
     */
    public static void setLastCampaignFetch(Realm appDatabase, long lastCampaignFetch)
    {
        UserSettings settings = getUserSettings(appDatabase);

        appDatabase.beginTransaction();
        settings.setLastCampaignFetch(lastCampaignFetch);
        appDatabase.commitTransaction();
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getInviteCode()
    {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode)
    {
        this.inviteCode = inviteCode;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public long getLastFavoriteFetch()
    {
        return lastFavoriteFetch;
    }

    public void setLastFavoriteFetch(long lastFavoriteFetch)
    {
        this.lastFavoriteFetch = lastFavoriteFetch;
    }

    public String getMaxRecipes()
    {
        return maxRecipes;
    }

    /**
     * Raw setter for the encoded value; use setMaxFavs to store a plain number so that getMaxFavs
     * can decode it.
     */
    public void setMaxRecipes(String maxRecipes)
    {
        this.maxRecipes = maxRecipes;
    }

    public String getStore()
    {
        return store;
    }

    public void setStore(String store)
    {
        this.store = store;
    }

    public RealmList<Favorite> getFavorites()
    {
        return favorites;
    }

    /**
     * Replaces the whole list reference, unlike addFavorite and removeFavorite, which change the
     * existing list.
     */
    public void setFavorites(RealmList<Favorite> favorites)
    {
        this.favorites = favorites;
    }

    public long getLastDailyFetch()
    {
        return lastDailyFetch;
    }

    public void setLastDailyFetch(long lastDailyFetch)
    {
        this.lastDailyFetch = lastDailyFetch;
    }

    public long getLastCampaignFetch()
    {
        return lastCampaignFetch;
    }

    public void setLastCampaignFetch(long lastCampaignFetch)
    {
        this.lastCampaignFetch = lastCampaignFetch;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }


    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }


    /**
     * Records when favorites were last fetched; hasFavoritesUpdated treats any value above 0 as a
     * fetch having happened.
     */
    public static void setLastFavoriteFetchDate(Realm appDatabase, long date)
    {
        UserSettings userSettings = getUserSettings(appDatabase);

        appDatabase.beginTransaction();
        userSettings.setLastFavoriteFetch(date);
        appDatabase.commitTransaction();
    }

    /**
     * Formats the last favorites fetch time as day-month-two-digit-year in the device's default
     * locale. A row that was never fetched still has 0, which formats as the epoch date, so check
     * hasFavoritesUpdated first.
     */
    public static String getLastFavoriteFetchDate(Realm appDatabase)
    {
        UserSettings userSettings = getUserSettings(appDatabase);

        // A new formatter is built on each call instead of being shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());

        return simpleDateFormat.format(new Date(userSettings.getLastFavoriteFetch()));
    }

    /**
     * True once setLastFavoriteFetchDate has stored any positive timestamp; false on a new row,
     * where the value is 0.
     */
    public static boolean hasFavoritesUpdated(Realm appDatabase)
    {
        UserSettings userSettings = getUserSettings(appDatabase);
        return userSettings.getLastFavoriteFetch() > 0L;
    }

    /**
     * The recipe cache counts as fresh only when the last daily fetch is under 1,200,000 ms (20
     * minutes) old and isSameDay also passes. For example, a fetch 25 minutes ago fails the first
     * test, and a stored 0 fails it by decades.
     */
    public static boolean isRecipeCacheUpToDate(Realm appDatabase)
    {
        UserSettings settings = getUserSettings(appDatabase);
        return (System.currentTimeMillis() - settings.getLastDailyFetch()) < 1200000L && isSameDay(appDatabase);
    }

    /**
     * 3,600,000 ms is one hour: a fetch 59 minutes ago gives true, 61 minutes ago gives false, and
     * a stored 0 gives false.
     */
    public static boolean isCampaignCacheUpToDate(Realm appDatabase)
    {
        UserSettings settings = getUserSettings(appDatabase);
        return (System.currentTimeMillis() - settings.getLastCampaignFetch()) < 3600000L;
    }

    /**
     * Passes the current time and the last daily fetch time as Date objects to
     * DimensionConverter.isSameDay and returns its result unchanged.
     */
    public static boolean isSameDay(Realm appDatabase)
    {
        UserSettings settings = getUserSettings(appDatabase);
        return DimensionConverter.isSameDay(new Date(System.currentTimeMillis()), new Date(settings.getLastDailyFetch()));
    }

    /**
     * Returns a detached ArrayList copy of the favorites ordered by addDate, newest first; callers
     * can change this list without touching the stored one.
     */
    public static List<Favorite> getFavoritesByDate(Realm appDatabase) {
        UserSettings userSettings = getUserSettings(appDatabase);

        List<Favorite> res = new ArrayList<>();

        // The sort is done by the database query API on the "addDate" field, then every element is
        // copied into res.
        res.addAll(userSettings.getFavorites().sort("addDate", Sort.DESCENDING));


        return res;
    }

    public boolean isLoggedInEmail()
    {
        return loggedInEmail;
    }

    public void setLoggedInEmail(boolean loggedInEmail)
    {
        this.loggedInEmail = loggedInEmail;
    }

    // Replaces the favorites with a fixed list of recipe ids
    public static void addAllExistingRecipes()
    {
        // Opens its own default database instance instead of taking one as a parameter, and closes
        // it at the end of the method.
        Realm appDatabase = Realm.getDefaultInstance();
        UserSettings settings = getUserSettings(appDatabase);
        Favorite favorite;
        // Fixed recipe ids written into favorites in this order.
        String[] recipes = {
                "537a47b22828d403017781ad", "53a48d5198c65cbc2f63a1e6", "5625053c190000dc15e24228", "5731b31d150000e501a5385a", "534198dad6fe0de104f25166",
                "5349258fdcc1035f113b2088", "551a8f033200007a03095564", "5731a9ea1500009e00a53859", "5336ed205d1307131855e2e3", "5446cc60310300d30729f0fd",
                "55a8b5d6160000b22061d0d8", "571f8a64150000ba10b0f38c", "5731bb1e1500003503a5385b", "5506c4d847010047013837a4", "5559f9a43200000509483b13",
                "56cc3c9a1500001b166f0b69", "53976accbabba2971d77ac8a", "5550a506330000720a0d9653", "57232180150000df0c7c0e7e", "5381f609ff53747c0bf20fa1",
                "5500542deb0100e506f72d15", "559bcbbd7e00009210cc15cd", "53669746d86419581d2d4011", "56b9d0c31600003f0f7818a6", "571e31751600003d061c5942",
                "54052d7b9b0100c7042d3056", "55082ac4fc0500320e355eaa", "57232ebd150000940e7c0e80", "56406d9d16000061053deaa7", "5649ba32150000381004b655",
                "534c51125a8584d022a2706d", "56cde1691600009300f1dd4d", "571e27ac160000c0041c5941", "534956b729915aa717b2d1af", "5385ee6f5dbbb15e1e2d401f",
                "55c9ba5b160000090eaf67c4", "5645d5aa160000e416dd99f5", "571497a3150000cb01ba93b1", "542c83db0704000704e95e51", "55dc28881400001616effc43",
                "571def1e180000a71aed3a65", "54ec5200460300841293f5f8", "55243e003b0000f106355069", "56a7564c1600005f114ee8e5", "536f52fac1090de30dc49461",
                "571de60b1800001619ed3a64", "53463d55c0293d4d099e8cff", "53617b4f6d84ced72289bd40", "55c8d2771500009c17336b77", "571dd2411800001116ed3a63",
                "5374c41ebe4189152957977d", "5500433ceb01003205f72d11", "561276a6150000bb010af4fc", "54480c74cc02001c04210abe", "5524e3353b0000700d355079",
                "5719feed150000ea01fb872c", "53964361da9bb2c52f8fe9e3", "550067e1eb0100bb08f72d18", "571788db1a00001f040bb386", "55bf3dbf15000011178c590b",
                "571779c61a0000bc020bb385", "52cca412c0c7571109c5e7cf", "543aece4240000a61a286de4", "5714a4991500003c03ba93b2", "5336fafcd8cbfdbc1a084955",
                "538476b00632a84104e38274", "540529f99b010065042d3055", "5645c11a1600001f14dd99f4", "5501b4949d03001e0785b9e7", "561779d2170000880ecc5ed9",
                "5714e2011500001509ba93b3", "539a8ef06bbbc872198eaa76", "539a9a3d1e72f46a1b0f6dcb", "556c5af33400006e17fdcc48", "53c6a0d2517fd512156c8ccc",
                "54eb60a2460300310593f5f5", "5710b4181a0000c004fe76a0", "5672fd5d1500009a12395e87", "57109c151a0000b401fe769e", "5344630968d01e3e0901d71c",
                "539a8ac26bbbc8e3188eaa75", "567a82361500008e0738e9da", "570b7cd11700007a12220549", "551a6f76320000ef0009555c", "55ace8581400000e02336e3a",
                "570b6fe11700003510220548", "5566cc1e4300006315ed4f24", "55cda7f314000035091ec297", "56a22e361500000b1771fe17", "5673d795160000e705ef0d5f",
                "56a5e275180000270cb9027d", "570b5f43170000a80d220547", "53ffcdf511da67f8253a3853", "5431acfb870000f51e4d7599", "55cdd7f3140000800f1ec29b",
                "55d205bd1800004b15219f66", "562a02ee170000b904865612", "570b55cb170000e20b220544", "54442218460e00460ee33af1", "5566dd2f4300003917ed4f25",
                "57078287170000fd0af175ce", "53ad5674a737bbe116bee9fd", "5435c0837f01009525feecc0", "5703908e1700001b0d686fd3", "552452153b0000fb07355074",
                "55b20e67180000e80d083f7b", "5617a2e51700000912cc5eda", "5501b0a19d0300540685b9e6", "5671449f1700004707f2d7f6", "570379701700004d0a686fc9",
                "552441993b00005707355070", "55b732f718000001088643f4", "57024a381600006d13745a0a", "559158fa31000059035237cf", "5672f100150000ae10395e84",
                "57021344160000b50d745a06", "55e5918715000082079fb041", "567a9f211500004b0b38e9dc", "57022a131600003010745a08", "5500630eeb01003f08f72d17",
                "55243ad73b00009806355063", "55f7ff731600009f0f8a0dd4", "54a92e11f61100f611514a26", "553112893e0000430947c355", "55e05c721400002309b8221c",
                "5506ff3ccf0000cf0049fb26", "566ff0581700006307a96e1f", "56fbc9cb150000fa06f6434d", "555b06af6b0000d201b578bf", "56fba2171500005a03f64343",
                "530a822b09af76210b0aa9b6", "55119b0a300000b602cd3974", "55f7eb351600004c0d8a0dd3", "56fb8f7d150000ae01f64342", "537e0c9e97a26d122a7286fa",
                "55f839bf16000025198a0dda", "5666a29d1700006f14efaf62", "55f6efe41600007b124d499a", "56f2ca43150000840e71792a", "530a85b676550ea60a7a813e",
                "550835cbfc0500380f355eab", "55195e00340000c70532cccd", "56f2c01d150000e50c717929", "56ebfa41150000fa076ad973", "56f00ddc1500008d09335bba",
                "56f2b1781500006f0a71791e", "566e8c6e150000850089c9c5", "566ed98f150000c40a89c9ce", "533320267d8667501fa39d95", "53a68a4e53eba2bb10046456",
                "55f6ee8316000030124d4999", "56373d22170000fb00d51020", "56f019481500002f0b335bbb", "5390d25c59760cc229c32ee2", "5325c435f48ac2c90d9fac5f",
                "539dc126d41958602f46d5f2", "55f6dba2160000930f4d4998", "56ec0c831500007f0a6ad975", "566fd455170000f403a96e12", "540246825100005100f79d16",
                "5439b50e4b1a00612097db9a", "56e7f28b1500009509674787", "5399d54b082ec89a34284006", "55001585eb0100eb01f72d0f", "56e7e338150000a807674786",
                "5428e1a4cb0800390d814d6d", "552455963b00003408355078", "5668612b160000cc007d8c7b", "5452ca894b00009101212bb3", "55dc42a91400005519effc44",
                "56e6842615000039074f263b", "540521179b010012032d3051", "556dc13f3300003d1807d8aa", "56e679ba150000b7054f263a", "54024946510000cc00f79d17",
                "543487667f01007f01feec85", "56e2a5cf1500008509a1019e", "54921a4b9306009306b87d45", "558014003a0000a906b484a1", "56548497150000be0bd8f1cd",
                "53b09574a21a85d32cabcab8", "5639f6dc150000c308d56bb0", "566eee32150000c30d89c9d5", "541f1ccc5403009720a70d45", "5506adf39e0300b510702a45",
                "56deaa281600008605eeef5e", "55cdf7f614000045141ec2a1", "56654bb21600000214e97046", "56ddac9e160000ad1186d3e8", "53bd3dd559d3313f10c41ddf",
                "552e3c7e0902004709fbd7b7", "56d986fc150000d50faabb6b", "53a746192230529b30d16f1c", "53d043d770a559461ebed47f", "52c5e4021d46335f01572524",
                "53d590d1843cdfc213c9a639", "555318fc470000de03cb3aa9", "56d949271500003e0aaabb6a", "565d7dce16000018118f0725", "566adedf1500005b07d415eb",
                "56d949231500003a0aaabb69", "55311a533e00007f0a47c356", "56210760190000360f4da214", "56d4463f180000bb0fda774a", "5487a017a80c00a80c9965bc",
                "55004c95eb01002806f72d14", "56d422521800003e0dda7749", "55003742eb01001304f72d10", "55d302041500001401d5bb53", "534466711e24e1ab092cbcbc",
                "53c1115ae209e83307b2218b", "55005b88eb01009e07f72d16", "56d020b41800004a0f68bd1b", "54299860cb08007226814d71", "5441a3f5001b00001b945d5f",
                "55c46cce150000cf0fc45dcb", "53b570288195cd9b1ba7e9b8", "56d041d4180000d81268bd27", "56ec0909150000260a6ad974", "540511f49b0100bc022d3050",
                "543494b67f0100fd02feec96", "53a4939798c65cf13063a1e7", "56cc5cd8150000b3196f0b75", "532f0cf1f8b422d81a7315ea", "54b85c8c100c00100c64d59a",
                "562a3a2e1700003508865614", "55b752b5150000dc00894231", "5339aa0d8295fa9b15778d9c", "56cad2ed160000ea0fdf83c4", "534fdf25bc539ab0191fe4ac",
                "536578490d5d99cd29853001", "540501b79b0100d9012d304f", "55bf6b7d17000048037888b4", "552402b03b0000070435505a", "565447681500002505d8f1ca",
                "56cad2ee160000ea0fdf83c5", "538f4716d89ddf1e21a9e2cd", "5418d9a3981300f917c86fc8", "56c6ec851500008006377522", "5424a3cf2800005e1f7f35b4",
                "54eb5234460300460393f5f4", "56c2ddda170000d303354579", "53b153230a62f95c166fac90", "559b92937e0000210acc15cb", "532f33bedc3d86be20cdde00",
                "5452b067d51800d518be6e53", "561bcfb3140000830173c92c", "56c1f8021800001a0cfed45b", "53aac6168619a53d1b9894dd", "55f82fe716000044178a0dd9",
                "56bdd3301700008c0c836c6a", "53931567544ab0ff1195b885", "5502b10f7505007505ee448b", "563b1d501500003405ea4529", "538471d5f00674e201d6e958",
                "55070b22cf0000e30249fb27", "56bdb70b1700002909836c5d", "54eb69014603002e0693f5f6", "531e23a6d3311a240dc9bf5a", "56b4ae2c170000af17c4054f",
                "56b4c931170000081bc40551", "56bda84e1700002707836c5c", "53aac95fe3f033ce1de8a80b", "564a09c81500006c1704b656", "5524f9d93b0000a00f35507b",
                "55f2ebef1500000b0f928e28", "56b477e41700001713c4054e", "56b462a6170000e510c4054b", "536fcbae5238c89c2248248e", "55bb5f3d150000bf0b16a3f0",
                "537bf4ae4778e4d40c69cf7d", "55f816d31600003d128a0dd5", "56b37107160000b0166f4cf4", "5364d8e14902cb5d08b865fa", "541ba5841f0a001f0aa4ddc6",
                "561bb7a31500005a1489a3d6", "5645b4c6160000a512dd99f3", "56b35b04160000bb136f4cf2", "55a3a9bb3700004803a51e0b", "56b090511700001707c038e4",
                "5590ff7f3000003613a614eb", "5490c3dc1e06001e065c0086", "56af47d0150000400a141479", "538491bd0632a82609e3827f", "56af39fc1500007c08141478",
                "539dc3587ab25452308ce1d3", "55bf2aca150000e6148c590a", "56af28a91500005006141477", "5501a3f79d0300a20485b9e4", "55a39b7e3700004101a51e0a",
                "5327214333982f4d096e8634", "543afa462400009a1c286df7", "531e1715d3311ae00bc9bf52", "56a60f931800008912b9027f", "5320211962f47aa8038b0c3c",
                "559ba66a7e0000ab0ccc15cc", "56124e7116000019077872b7", "5366172bff027aa10dae9955", "55e05c6c1400001d09b8221b", "56a5e2831800002b0cb9027e",
                "540525479b0100af032d3052", "55f83d25160000c3198a0ddb", "5405270c9b0100f4032d3053", "53c10da3db19bbab054f4719", "569e0fae1500007402704e76",
                "5384652c0632a84101e38273", "539838c1095543a4115a1749", "55a381f7a60000fc083b8327", "567aacdd150000e70c38e9dd", "5519453a340000240332ccc7",
                "537d167b97a26d99057286e0", "53983ac3f1f727a105f63837", "567a9071150000470938e9db", "55f2cfed150000010c928e26", "535578c71f9e4e6d2491397a",
                "55d71b13160000280309a095", "56740c16160000750bef0d65", "5673f5591600007209ef0d64", "5566fb594300001d1aed4f26", "561cbc831400000b1473c93a",
                "5673edcc1600008708ef0d63", "52cc5d1ec0c7579c05c5e7c3", "5385e9755dbbb1821d2d401e", "5673e1921600002b07ef0d62", "556c6ac33400007119fdcc4d",
                "557aa029a801005d078b7d75", "5673cfdd160000ea04ef0d5e", "53b336fc9c46260b30e78a40", "567153b41700009d09f2d7f8", "5325a42af48ac22b089fac5a",
                "539a93671e72f45f1a0f6dca", "53a8913b44e54cc12e52b955", "52f29bcdef8106c30cac95e2", "52cc2698c0c7578f02c5e7a1", "534953a9dcc103c0173b208d",
                "54a4480232020032022d3c46", "5670222c170000210ca96e23", "53341960189438fd12c43bed", "56729644150000b507395e78", "5672d5ad150000bf0c395e7f",
                "5672dfc2150000ff0d395e81", "54a2a5f1900e00900e71be75", "566fff7d1700002509a96e20", "567283d31500007f05395e6d", "52cc1c23c0c757d001c5e79f",
                "55bb7152150000710e16a3f1", "53b9661f7e97448f1acb2e3f", "55e9b2e4140000c90a6848ac", "566fdd17170000fa04a96e14", "52cdcb849e7ca78800a1a73d",
                "548a4a16fc0a00fc0ae1299b", "543c73cd8d21008d21735d10", "5482435f0011000011e1cd7c", "565737e3160000f101b7dcfb", "5661afff1500007f123e9739",
                "5667f4e7180000a50ff1fc42", "566ef71b1500004d0f89c9d7", "52f195be3c44e4bf003dbbff", "5452be414b00004b00212bb2", "566eb06e150000b60689c9c7",
                "54787528590e00590e841559", "5494a7672504002504aaac4b", "55e5b952150000380c9fb042", "53066bbb73e31e470e41a35d", "5303955851638d3c0c100cfd",
                "5317a04864e93898162c87b3", "566abba71500000004d415e2", "5374b9bc4b29f54f277de2b8", "52f9124a10b1af4e0cf48e79", "52c5de731d4633a40057251f",
                "540527d59b010012042d3054", "5666b1fd1700004c16efaf76", "53492b2229915a7c11b2d1ae", "535ff5daeae7948f1dab7613", "54ec63dc460300091493f5f9",
                "566691531700008912efaf61", "52cc458bc0c757aa04c5e7b4", "53c26df733a95c570744b30d", "541cd0a6f30500b907e9d70e", "566187bc150000a90e3e9738",
                "53464015e7442fd609dc6d07", "55e444d31400004508cb16ab", "535986cf244be6be23c1993a", "565d55111600006e0d8f0724", "52f7602f6544c12304dc3edc",
                "564eed9c180000f409558d3c", "5652e4211900003e06a110b4", "5652f7a31900008108a110b9", "53b165170a62f9d0196fac97", "5314b212ee8816a216c9d5d7",
                "537e046897a26db5287286f2", "52fe2cb91d182643053985b9", "531efcbdd302c0b506b1f5b9", "535ee1959a4831f11f25c02c", "536f59ff5238c85510482489",
                "53419d9ed6fe0d7105f25167", "5502c375750500f006ee448c", "5645fc5b160000661bdd99f7", "5445a43c2a0100a7139226af", "5325d606511ae5370f50db7e",
                "53a9d8a04c77bd6d2d2b985c", "53b42ca940c339981f1a674a", "543f052a1c1c00ca1ec27b57", "5548d320410000cd0947e24c", "5641cdcc160000a60ad66b75",
                "5640c109160000e90b3deabe", "543eea751c1c001c1cc27b52", "52f753ca0a013ea30261be70", "55ae10d51400009a1a336e60", "563767381700004005d51023",
                "5548c55f410000a70747e248", "550075a8eb01002f0af72d1b", "563339e3150000dc116e2ad8", "562fa49a150000d3013346f5", "5506b6db9e03007811702a46",
                "562deada150000d203ce3a28", "562e0a491500005c07ce3a29", "562e3681150000e50dce3a2d", "562e2d1f150000390cce3a2a", "5349375ddcc103ef133b2089",
                "55b1fcb8180000840b083f7a", "54024b9f5100001801f79d18", "5449aca6410900410932835c", "544446cd460e00ab12e33b02", "5398360ff1f727d304f63836",
                "53930fb8c93f50cf183163bd", "52fa68a8135c5dd20b004e5c", "55a8c262160000aa00239dd4", "53b4252b40c339171e1a6749", "56261240180000140e15e0b5",
                "5624a580190000a90de24226", "52efde83c3c1c77d07b2d9c7", "561bc254150000931689a3d7", "5359725d244be69d20c19934", "5617e666140000a20301c13f",
                "560d423816000036014a13a9", "557ef68f3a000010029c70e2", "55fad0091400003f0d937843", "53ad47cba737bb3214bee9f8", "53c1160ddb19bb11074f471b",
                "55f82af51600005b168a0dd8", "55f823a0160000c9148a0dd7", "55f81c7c16000041138a0dd6", "537dfb2be0cd24522a633eb2", "5559b922320000c002483b0c",
                "558d68313000001a047fad33", "534950f4dcc1036b173b208c", "5501a94f9d03004e0585b9e5", "536624fcd864198f0a2d400b", "55243eb93b0000e20635506a",
                "52c687364f6c52eb00acbe9a", "536f846ec1090d4516c4946d", "55f2d72b150000110d928e27", "55eea21f140000550ce9b989", "55edbabd140000fb15de7088",
                "55e9bcbb1400001b0c6848ae", "53931d83c93f50611b3163be", "535e38c149c04b5a124745bb", "55e0450f140000f405b8221a", "539dbd6dd41958b02e46d5f1",
                "52cc90bac0c757ad07c5e7ca", "537d1c91e0cd24bb09633ea6", "535d4c4f4634c8f31e027661", "53a9e0174c77bd982e2b985e", "55d73b37160000600709a096",
                "53037c76396d76420ad791a3", "536f7b70c1090dba14c4946a", "55d703f9140000f11a34ae5b", "53b570a74c3d32f519b9be93", "535d40514634c8251d027655",
                "52f75b680a013e740361be71", "53037ec4396d768a0ad791a5", "52cc04ccc0c7573b01c5e79e", "53961c95da9bb2bb298fe9d1", "55006e45eb01006d09f72d19",
                "554b90468d0000df0f341fe3", "532a14df0492a247212351ad", "5314bd991dc8e2531649cd05", "538218f7ff5374af11f20fa3", "55c097621700001f1b7888df",
                "5548b83c410000e50547e247", "5356c6a6a47d882c1f1c9cba", "553e480b400000c81ab5b088", "55b5e210180000e108d2068d", "53848caf0632a84608e3827b",
                "536291a8a23c36e0167e21b9", "5381c370ab508a3802ba11b8", "53669d18ff027aac23ae995c", "52fe36a91d182646063985ba", "5356dbd0a47d88d7211c9cc4",
                "55b1f2cb180000ed09083f79", "55ae1cf2140000291c336e62", "55adf5021400004317336e4e", "5320384331623665071b94af", "530668bac7222b860e7269cf",
                "55a3b4d6370000d804a51e0e", "5356ddfe0d4688ab22222e52", "540251dc1b00007f009da30d", "559fb1a63c0000980eb4936f", "530a7b2409af76490a0aa9b4",
                "559f91133c00007c0ab49365", "52c85dc923ba17a4000100c5", "559bdbcf7e00003813cc15ce", "5303b680396d76ef10d791b8", "540542f73500003500d1737f",
                "540250cf1b000054009da30c", "5390dfcdddee356d2dd222a2", "559a9925700000030e3b5580", "559a615f70000095063b557f", "55950eb5820000a812105b86",
                "559142f931000073005237c6", "55912cca3000006519a614ef", "536fd445c1090dea22c49472", "55911b8a3000001517a614ec", "5374b1e6be4189882657977c",
                "558d5239300000a1017fad32", "557ab58aa80100f4098b7d76", "532f2daaf8b422d21f7315f9", "5314bdc7ee8816f116c9d5db", "5381ca9bab508aa903ba11b9",
                "557e8e3c8002003507b6196c", "53bb3deaf14735082eaec521", "53baa584090a68601428f9a7", "54371d25ad000055225ae17f", "52fe0279a55880d80175b78f",
                "5583f199640000341c4bb7e0", "5308ee0aa956609705cf9c45", "5582bd18640000c6024bb7dc", "53847cd60632a84d05e38275", "543704fead0000f41f5ae171",
                "55019d929d03009d0385b9e3", "52c684d54f6c52ad00acbe98", "53bd1cb4d5eb8bda080e371a", "556d6b85330000530c07d896", "556c25e63400003912fdcc47",
                "5364d0df4902cb8c07b865f9", "53662ab6d864199c0b2d400c", "555b14d76b0000e303b578c0", "533c6c74728726de21112d90", "5544cd49470000ac08913e33",
                "5349391bdcc10326143b208a", "532726bf33982fab096e863a", "539db95f7ab254892e8ce1d1", "54581fb07805007b18c53ddc", "54a311e0a7010004079b3bc0",
                "52c67dc04f6c521d00acbe96", "52fd3956e24db57711d24a07", "5364dd530d5d994411852ffe", "539dbb05d41958412e46d5f0", "52c681f54f6c527300acbe97",
                "5390892fddee356b1ed22295", "53662d33d864191d0c2d400e", "5374a9854b29f5f6247de2b6", "5524f2663b0000d50e35507a", "536690f0ff027a8921ae995b",
                "536570a14902cbe41fb86601", "53fe8bb22942e6c113176d39", "53418ebad6fe0dba03f25163", "53ad4c32a737bbfc14bee9f9", "52ed87364ebb099905737cde",
                "53a88fcd191592812f04ac22", "53178caf64e93821162c87ad", "5331bdd953f52c801d0c470f", "535d33e5ee66e2fb1db48fa1", "52fd402ce24db55912d24a11",
                "53bd3cc5d5eb8bbf0e0e371c", "53961aaada9bb256298fe9d0", "52c8586423ba1719000100c4", "5361a55a32203bad2eb0a0d2", "5325fd2ff48ac221169fac76",
                "538f3ed4767b86bd1e337fa5", "531c8bec30f1affe07adfb2b", "534e9abbc373d01319af519d", "53419253d6fe0d1a04f25164", "53491b72dcc103e70f3b2087",
                "533c6769f5ac0d52216c980b", "53bd1c3159d3310e0ac41ddd", "52fe0e3c1d182605033985b6", "53b40bf9295dcfbe169cb509", "532a3cd19d0269142842e2d6",
                "532874b49ccbd30c1a3bede8", "532b2b07e759c1a01c02d90b", "5308f07da95660c305cf9c46", "53b3338a23b733862f88f8e8", "52cc76cdc0c7577a06c5e7c7",
                "5339bd2442277e5b17d62940", "52ed19594ebb09b701737cd7", "5336f6e8d8cbfd701a084954", "5303b7c051638da110100d15", "533c64fd7287260321112d8f",
                "533c603a7287267a20112d8e", "5318a9c1b281230c15778a84", "530a7c8676550eb2097a8135", "53419faac3e51f9505b82f3e", "538483b60632a89e06e3827a",
                "53286ccc9ccbd377193bede7", "52f944ca10b1af3f11f48e8c", "52c68fab4f6c52a401acbe9c", "53137007ff7792200064b630", "530a930a76550e0d0b7a8141",
                "536633d3d86419330d2d400f", "530a8c1276550eda0a7a813f", "52cd91af9847b892008c9335", "536f6162c1090d4c10c49466", "537d0db897a26d46047286df",
                "5373d4964b29f5be097de295", "52c5d3af1d46331d0057251c", "53bd3c8559d3310110c41dde", "52c898b6f771b7fc0185cbaa", "52eea714bd9d781e04851c79",
                "52fd2efae24db57910d249fe", "53038f1a51638de00b100cfc", "53602421eae794d523ab7617", "5383b7e6892187eb1c1c5f77", "52c892dff771b7540185cba9",
                "52cd7ddd7638332c019ec033", "530a80ab76550e3d0a7a8139", "5303c042396d76a611d791b9", "52f0c6b5d0c92f860358ac8e", "52fe0634a55880160275b790",
                "5336ef865d13075a1855e2e4", "52f18c08ef81064300ac95d6", "53495683dcc10330183b208e", "52eeb2e2bd9d786005851c85", "53d19542ac16aff6351f5216",
                "531387c6ff77923b0064b642", "532f6de1dc3d865a2bcdde20", "52cddc161166f49500a8cd8d", "5303b433396d76ab10d791b6", "53444ad068d01ec90501d71b",
                "52c68bed4f6c52f100acbe9b", "530a8b4009af769f0b0aa9b7", "5303b563396d76d910d791b7", "53825567ab508a5c1cba11ca", "532872e3d76680e119c4289a",
                "54a304eca701001d059b3bb2", "541fa569aa0500aa0559598c", "532ef0a3dc3d868416cddde2", "52eead48718055ba04482824", "52fbca3e8d9477710d4c897d",
                "52fa6457135c5d550b004e5b", "5344eabfe8f9bd9a09ab476b", "53847a54f006745003d6e959", "5339ad6042277e8815d6293f", "52cd809976383390019ec034",
                "52c88d59f771b7d20085cba6", "543db4614700007a1eea8ad9", "52f91d152d8bb00b0e5f6126", "5303b30551638d1610100d12", "52fbe874a4999b6d10aeebbc",
                "53b9a17a7e9744b925cb2e47", "52c695774f6c520002acbe9e", "52cc64cec0c7579c05c5e7c5", "52f2968c3c44e4e80c3dbc06", "530a8f9276550e010b7a8140",
                "52ee5fdebd9d78b300851c78", "52fbe39fa4999be70faeebb9", "5314d8711dc8e2c11649cd07", "52fa5d66135c5d920a004e58", "5336fc9ad8cbfddf1a084956",
                "53349c0f078b1fda229bcf53", "5334a3a01894389223c43bf3", "52f2c404ef8106930fac95f8", "531c86a730f1af5407adfb2a", "52f2887cef8106f40aac95e1",
                "5406810645000045003d0b8b", "5362a5c4a23c36b6197e21c4", "52f13310d0c92fa80958ac9a", "5336ff8a5d1307191a55e2e8", "53c10069e209e85604b22188",
                "53c05c143be1ec7a2521ab8f", "53bc76107d5f64f22943af89", "53baa5b5090a68691428f9a8", "53b42f99295dcf821d9cb50b", "53b094efc0b3aca72d96743b",
                "53ad52bfa737bb2816bee9fc", "53a9dd57e44122d92eca1d2f", "53a88d4444e54c192e52b954", "53a4984298c65cbd3163a1e8", "539dd6377ab254b8338ce1dc",
                "539dbf8e7ab2549b2f8ce1d2", "539b5ad20f89de2007316ea6", "5399d6ed25e7deb535f076d6", "531e29109a277a8f0ccf5eac", "52fe388ca558806b0675b794",
                "53584b52c62499e22942a451", "534feedbbc539a971b1fe4ad", "534ff590bc539a051c1fe4ae", "53513b5b7d4d5fe519245ec5", "52cd9b1c9847b828018c9342",
                "532f2508f8b422921e7315f1", "532a34c59d0269502742e2d5", "52eed352bd9d78ee06851c86", "52eedcf7bd9d78d407851c98", "5303c3ff51638dd411100d1f"};

        appDatabase.beginTransaction();
        // The existing favorites are cleared inside the same transaction, so the old and new lists
        // never mix after the commit.
        settings.getFavorites().clear();
        for (String id : recipes)
        {
            // These favorites get no addDate, unlike those made by addFavorite. No limit is
            // checked here, so the list can end up larger than getMaxFavs.
            favorite = appDatabase.createObject(Favorite.class);
            favorite.setId(id);
            settings.getFavorites().add(favorite);
        }
        appDatabase.commitTransaction();
        // Closing after the commit releases the instance opened above; the settings object must
        // not be used after this line.
        appDatabase.close();
    }

    /**
     * Builds an android.location.Location from the stored coordinates, using its own default
     * database instance.
     */
    public static Location getLocation()
    {
        Realm appDatabase = Realm.getDefaultInstance();
        UserSettings userSettings = getUserSettings(appDatabase);

        // The coordinates are copied into locals before close, so the returned Location does not
        // depend on the closed database.
        double longitude = userSettings.getLongitude();
        double latitude = userSettings.getLatitude();
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        appDatabase.close();

        return location;
    }

    /**
     * Writes longitude and latitude in one transaction, so getLocation never sees one updated
     * without the other.
     */
    public static void setLocation(Realm appDatabase, Location location)
    {
        UserSettings userSettings = getUserSettings(appDatabase);
        appDatabase.beginTransaction();
        userSettings.setLongitude(location.getLongitude());
        userSettings.setLatitude(location.getLatitude());
        appDatabase.commitTransaction();
    }

    /**
     * Logs out by emptying the access token, which makes isUserLoggedIn return false.
     * loggedInEmail and the other fields are left as they are.
     */
    public static void logout(Realm appDatabase)
    {
        UserSettings userSettings = getUserSettings(appDatabase);
        appDatabase.beginTransaction();
        userSettings.setAccessToken("");
        appDatabase.commitTransaction();
    }

    /**
     * Logged in means a token that is neither null nor empty; logout leaves an empty string, which
     * counts as logged out.
     */
    public static boolean isUserLoggedIn(Realm appDatabase) {
        String accessToken = getUserSettings(appDatabase).getAccessToken();
        return accessToken != null && !accessToken.isEmpty();
    }

    /**
     * Returns the stored email-login flag; it is independent of the access token check in
     * isUserLoggedIn.
     */
    public static boolean isUserLoggedInEmail(Realm appDatabase) {
        UserSettings userSettings = getUserSettings(appDatabase);
        return userSettings.isLoggedInEmail();
    }

    /**
     * Stores the email-login flag in its own transaction after the settings lookup.
     */
    public static void setUserLoggedInEmail(Realm appDatabase, boolean isLoggedIn) {
        UserSettings userSettings = getUserSettings(appDatabase);
        appDatabase.beginTransaction();
        userSettings.setLoggedInEmail(isLoggedIn);
        appDatabase.commitTransaction();
    }

    /**
     * Reports true at most once per row: when favorites strictly exceed the limit and the dialog
     * flag is still 0. For example, with a limit of 25 and 26 favorites on a fresh row it returns
     * true and sets the flag to 1, and every later call returns false.
     */
    public static boolean showSpaceFullDialog(Realm appDatabase) {
        UserSettings settings = getUserSettings(appDatabase);
        // Uses > here, while isFavoriteLimitReached uses >=, so at exactly 25 of 25 the limit
        // counts as reached but this dialog is not shown.
        boolean needsToShow = settings.getFavorites().size() > getMaxFavs(appDatabase) && settings.getSpaceFullDialogShown() == 0;

        // The flag is written before returning true, so a caller that shows the dialog does not
        // get asked again.
        if(needsToShow)
        {
            appDatabase.beginTransaction();
            settings.setSpaceFullDialogShown(1);
            appDatabase.commitTransaction();
        }

        return needsToShow;
    }

    /**
     * True when the favorites count is at or above the decoded limit. For example, 25 favorites
     * with the default limit of 25 gives true, which callers can use to block another addFavorite.
     */
    public static boolean isFavoriteLimitReached(Realm appDatabase)
    {
        return getUserSettings(appDatabase).getFavorites().size() >= getMaxFavs(appDatabase);
    }

    /**
     * Holds 0 or 1 as written by showSpaceFullDialog; any non-zero value stops that method from
     * reporting again.
     */
    public int getSpaceFullDialogShown() {
        return spaceFullDialogShown;
    }

    public void setSpaceFullDialogShown(int spaceFullDialogShown) {
        this.spaceFullDialogShown = spaceFullDialogShown;
    }

    public int getCoachmarkDialogsShown() {
        return coachmarkDialogsShown;
    }

    public void setCoachmarkDialogsShown(int coachmarkDialogsShown) {
        this.coachmarkDialogsShown = coachmarkDialogsShown;
    }
}
