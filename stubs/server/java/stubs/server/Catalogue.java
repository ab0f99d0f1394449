/*
 * Stand-in for the app's content server, written from the app's callers (not from any server code).
 * Loads the one catalogue file (data/catalogue.json) and checks that every reference in it
 * resolves, so a bad data file fails at start-up instead of giving odd answers.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalogue {

    static final class Res {
        String code, name, initials, artist, album, musicType, onlineDate, lrc;
        List<String> tags = new ArrayList<>();
        int type, klok, freeFlag, allTime, plays;

        String image() {
            return "res/" + code + ".png";
        }
    }

    static final class Artist {
        String code, name, initials, firstLetter;
        int type, area, hot;
        JsonObject bio = new JsonObject();

        String image() {
            return "art/" + code + ".png";
        }
    }

    static final class Album {
        String code, name, initials, artist, des, publishTime;
        int freeFlag;
        List<String> sects = new ArrayList<>();

        String image() {
            return "album/" + code + ".png";
        }
    }

    static final class Tag {
        String code, name;
        boolean rank;
        int resType = 1;
        JsonArray sects;

        String image() {
            return "tag/" + code + ".png";
        }
    }

    static final class PList {
        String code, name, des;
        int freeFlag, resType;
        List<String> resources = new ArrayList<>();

        String image() {
            return "list/" + code + ".png";
        }
    }

    static final class Problem {
        int problemId;
        String problem;
    }

    static final class Apk {
        int versionCode;
        String versionName, apkDes, apkPath;
        boolean mustUpdate;
    }

    /** A member account the login page can sign in. */
    static final class Member {
        String memberId, nickName, province, cityCode;
    }

    /** A VIP product on sale: price in cents for so many days. */
    static final class Product {
        String proName;
        int price, days;
    }

    /** The four element lists of a page, as the screens read them. */
    static final String[] SECTIONS = {"layrecs", "pagerecs", "dynrecs", "extrecs"};

    final Map<String, Res> resources = new LinkedHashMap<>();
    final Map<String, Artist> artists = new LinkedHashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, PList> lists = new LinkedHashMap<>();
    final List<Problem> problems = new ArrayList<>();
    final List<Apk> apks = new ArrayList<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<Product> products = new ArrayList<>();
    /** page code to the finished page object (pageId, bgImage, notice and the element lists). */
    final Map<String, JsonObject> pages = new LinkedHashMap<>();
    JsonElement initElement;
    String defaultPageId;
    List<String> pageSects = new ArrayList<>();
    /** every image path the answers can name, relative to the image host */
    final Set<String> imagePaths = new LinkedHashSet<>();
    final File lrcDir;

    Catalogue(File dataDir) throws IOException {
        File file = new File(dataDir, "catalogue.json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        lrcDir = new File(dataDir, "lrc");

        for (JsonElement e : root.getAsJsonArray("tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.code = str(o, "code");
            t.name = str(o, "name");
            t.rank = o.has("rank") && o.get("rank").getAsBoolean();
            if (o.has("resType")) {
                t.resType = o.get("resType").getAsInt();
            }
            t.sects = o.has("sects") ? o.getAsJsonArray("sects") : null;
            put(tags, t.code, t);
            imagePaths.add(t.image());
        }
        for (JsonElement e : root.getAsJsonArray("artists")) {
            JsonObject o = e.getAsJsonObject();
            Artist a = new Artist();
            a.code = str(o, "code");
            a.name = str(o, "name");
            a.initials = str(o, "initials");
            a.firstLetter = str(o, "firstLetter");
            a.type = o.get("type").getAsInt();
            a.area = o.get("area").getAsInt();
            a.hot = o.get("hot").getAsInt();
            for (String k : new String[]{"cnName", "fnName", "alias", "country", "birthday", "nation",
                    "starSgin", "occup", "univers", "ibec", "represent", "des"}) {
                a.bio.addProperty(k, str(o, k));
            }
            put(artists, a.code, a);
            imagePaths.add(a.image());
            imagePaths.add("bg/art_" + a.code + "_1.png");
            imagePaths.add("bg/art_" + a.code + "_2.png");
        }
        for (JsonElement e : root.getAsJsonArray("albums")) {
            JsonObject o = e.getAsJsonObject();
            Album al = new Album();
            al.code = str(o, "code");
            al.name = str(o, "name");
            al.initials = str(o, "initials");
            al.artist = need(artists, str(o, "artist"), "album " + al.code).code;
            al.des = str(o, "des");
            al.publishTime = str(o, "publishTime");
            al.freeFlag = o.get("freeFlag").getAsInt();
            for (JsonElement s : o.getAsJsonArray("sects")) {
                al.sects.add(s.getAsString());
            }
            put(albums, al.code, al);
            imagePaths.add(al.image());
        }
        for (JsonElement e : root.getAsJsonArray("resources")) {
            JsonObject o = e.getAsJsonObject();
            Res r = new Res();
            r.code = str(o, "code");
            r.name = str(o, "name");
            r.initials = str(o, "initials");
            r.artist = need(artists, str(o, "artist"), "resource " + r.code).code;
            r.album = o.has("album") ? need(albums, str(o, "album"), "resource " + r.code).code : null;
            for (JsonElement t : o.getAsJsonArray("tags")) {
                r.tags.add(need(tags, t.getAsString(), "resource " + r.code).code);
            }
            r.type = o.get("type").getAsInt();
            r.musicType = str(o, "musicType");
            r.klok = o.get("klok").getAsInt();
            r.freeFlag = o.get("freeFlag").getAsInt();
            r.allTime = o.get("allTime").getAsInt();
            r.onlineDate = str(o, "onlineDate");
            r.plays = o.get("plays").getAsInt();
            r.lrc = o.has("lrc") ? str(o, "lrc") : null;
            if (r.lrc != null && !new File(dataDir, r.lrc).isFile()) {
                throw new IllegalStateException("resource " + r.code + ": no lyrics file " + r.lrc);
            }
            put(resources, r.code, r);
            imagePaths.add(r.image());
        }
        for (JsonElement e : root.getAsJsonArray("lists")) {
            JsonObject o = e.getAsJsonObject();
            PList p = new PList();
            p.code = str(o, "code");
            p.name = str(o, "name");
            p.des = str(o, "des");
            p.freeFlag = o.get("freeFlag").getAsInt();
            p.resType = o.get("resType").getAsInt();
            for (JsonElement c : o.getAsJsonArray("resources")) {
                p.resources.add(need(resources, c.getAsString(), "list " + p.code).code);
            }
            put(lists, p.code, p);
            imagePaths.add(p.image());
        }
        for (JsonElement e : root.getAsJsonArray("feedbackProblems")) {
            JsonObject o = e.getAsJsonObject();
            Problem p = new Problem();
            p.problemId = o.get("problemId").getAsInt();
            p.problem = str(o, "problem");
            problems.add(p);
        }
        for (JsonElement e : root.getAsJsonArray("apk")) {
            JsonObject o = e.getAsJsonObject();
            Apk a = new Apk();
            a.versionCode = o.get("versionCode").getAsInt();
            a.versionName = str(o, "versionName");
            a.apkDes = str(o, "apkDes");
            a.apkPath = str(o, "apkPath");
            a.mustUpdate = o.get("mustUpdate").getAsBoolean();
            apks.add(a);
        }
        for (JsonElement e : root.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.memberId = str(o, "memberId");
            m.nickName = str(o, "nickName");
            m.province = str(o, "province");
            m.cityCode = str(o, "cityCode");
            put(members, m.memberId, m);
        }
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.proName = str(o, "proName");
            p.price = o.get("price").getAsInt();
            p.days = o.get("days").getAsInt();
            products.add(p);
        }
        JsonObject init = root.getAsJsonObject("initPage");
        JsonElement initEle = init.get("element");
        if (initEle != null && initEle.isJsonPrimitive()) {
            initElement = element("init", "element", 0, initEle.getAsString());
        }
        JsonObject settings = root.getAsJsonObject("pageSettings");
        defaultPageId = str(settings, "defaultPageId");
        for (JsonElement s : settings.getAsJsonArray("sects")) {
            pageSects.add(s.getAsString());
        }
        for (Map.Entry<String, JsonElement> p : root.getAsJsonObject("pages").entrySet()) {
            pages.put(p.getKey(), buildPage(p.getKey(), p.getValue().getAsJsonObject()));
        }
    }

    private JsonObject buildPage(String code, JsonObject src) {
        JsonObject page = new JsonObject();
        page.addProperty("pageId", code);
        String bg = src.has("bgImage") ? str(src, "bgImage") : "bg/" + code + ".png";
        page.addProperty("bgImage", bg);
        imagePaths.add(bg);
        if (src.has("notice")) {
            page.addProperty("notice", str(src, "notice"));
        }
        if (src.has("video")) {
            // the list a page plays (the radio page's songs)
            page.addProperty("video", str(src, "video"));
        }
        for (String section : SECTIONS) {
            JsonArray out = new JsonArray();
            if (src.has(section)) {
                int i = 0;
                for (JsonElement e : src.getAsJsonArray(section)) {
                    out.add(element(code, section, i++, e.getAsString()));
                }
            }
            // A list the page does not have is sent empty, never left out.
            page.add(section, out);
        }
        return page;
    }

    /** Turns "eleType;eleValue;imgDesA[;resType[;freeFlag]]" into an element object. */
    private JsonObject element(String page, String section, int index, String spec) {
        String[] f = spec.split(";", -1);
        if (f.length < 3) {
            throw new IllegalStateException("page " + page + ": bad element " + spec);
        }
        String type = f[0].trim();
        String value = f[1].trim();
        String title = f[2].trim();
        String base = "page/" + page + "/" + section + index;
        String image = base + ".png";
        int resType = 0;
        int freeFlag = 1;
        if ("res".equals(type)) {
            Res r = need(resources, value, "page " + page);
            image = r.image();
            resType = r.type;
            freeFlag = r.freeFlag;
        } else if ("tag".equals(type)) {
            Tag t = need(tags, value, "page " + page);
            image = t.image();
            resType = t.resType;
        } else if ("plist".equals(type) || "vlist".equals(type)) {
            PList p = need(lists, value, "page " + page);
            image = p.image();
            resType = p.resType;
            freeFlag = p.freeFlag;
        } else if ("album".equals(type)) {
            Album a = need(albums, value, "page " + page);
            image = a.image();
            resType = 1;
            freeFlag = a.freeFlag;
        } else if ("art".equals(type)) {
            image = need(artists, value, "page " + page).image();
            resType = 1;
        } else if ("image".equals(type)) {
            image = value;
        }
        if (f.length > 3 && !f[3].trim().isEmpty()) {
            resType = Integer.parseInt(f[3].trim());
        }
        if (f.length > 4 && !f[4].trim().isEmpty()) {
            freeFlag = Integer.parseInt(f[4].trim());
        }
        JsonObject o = new JsonObject();
        o.addProperty("eleId", page + "_" + section + "_" + index);
        o.addProperty("eleType", type);
        o.addProperty("eleName", title);
        o.addProperty("eleValue", value);
        o.addProperty("imgDesA", title);
        o.addProperty("imageVA", image);
        o.addProperty("imageVB", base + "_b.png");
        o.addProperty("imageVC", base + "_c.png");
        o.addProperty("resType", resType);
        o.addProperty("freeFlag", freeFlag);
        o.addProperty("sort", index + 1);
        imagePaths.add(image);
        imagePaths.add(base + "_b.png");
        imagePaths.add(base + "_c.png");
        return o;
    }

    List<Res> resourcesOf(List<String> codes) {
        List<Res> out = new ArrayList<>();
        for (String c : codes) {
            Res r = resources.get(c);
            if (r != null) {
                out.add(r);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static <T> void put(Map<String, T> map, String code, T value) {
        if (code == null || map.put(code, value) != null) {
            throw new IllegalStateException("missing or repeated code " + code);
        }
    }

    private static <T> T need(Map<String, T> map, String code, String where) {
        T value = map.get(code);
        if (value == null) {
            throw new IllegalStateException(where + ": unknown code " + code);
        }
        return value;
    }
}
