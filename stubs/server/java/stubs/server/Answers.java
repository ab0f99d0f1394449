/*
 * Stand-in for the app's content server, written from the app's callers (not from any server code).
 * Computes the JSON answer of every request path the app's screens post to, from the catalogue
 * and the per-user state. Field names are the JSON names of the app's request and response beans
 * (com.dr.iptv.msg.*, com.brivetor.common.bean.*, com.brivetor.lib_member.bean.*). Codes and
 * flags are written as JSON numbers, which Gson reads into int and String fields alike.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Answers {

    /** The app's success code (ConstantCode.code_success). */
    static final int OK = 10000000;
    /** The app's code_error_20000001, which its callers treat as "already so": added twice, deleted when absent. */
    static final int ALREADY = 20000001;
    /** A request the stand-in cannot serve: missing or malformed fields. */
    static final int BAD_REQUEST = 40000001;
    /** A code (page, resource, tag, list, album, artist, problem) the catalogue does not have. */
    static final int NOT_FOUND = 40000004;
    /** A path the stand-in does not answer. */
    static final int UNKNOWN_PATH = 40400000;

    interface Handler {
        JsonObject answer(JsonObject req);
    }

    private final Catalogue cat;
    private final String fileBase;
    private final Map<String, Handler> rop = new LinkedHashMap<>();
    private final Map<String, Handler> ubp = new LinkedHashMap<>();
    private final Map<String, UserState> users = new HashMap<>();
    /** playhisId to {userId, resource code} */
    private final Map<String, String[]> playhisIds = new HashMap<>();
    private int nextId = 1000;
    private long clock;
    /** The logs the app has sent, oldest first: {logType, msg}. */
    private final List<String[]> logs = new ArrayList<>();

    Answers(Catalogue catalogue, String fileBase) {
        this.cat = catalogue;
        this.fileBase = fileBase;

        rop.put("page/get", this::pageGet);
        rop.put("page/init", this::pageInit);
        rop.put("page/setinf/get", this::pageSetGet);
        rop.put("page/setinf/save", this::pageSetSave);
        rop.put("page/popup/get", this::popupGet);
        rop.put("list/detail", this::listDetail);
        rop.put("tag/res/list", this::tagResList);
        rop.put("tag/sect/list", this::tagSectList);
        rop.put("search/reslist", this::searchResList);
        rop.put("search/engine/reslist", this::searchEngineResList);
        rop.put("search/artist/list", this::searchArtistList);
        rop.put("search/engine/artist/list", this::searchEngineArtistList);
        rop.put("search/album/list", this::searchAlbumList);
        rop.put("search/hot/list", this::searchHotList);
        rop.put("search/rand/list", this::searchRandList);
        rop.put("similar/res", this::similarRes);
        rop.put("similar/artist/list", this::similarArtistList);
        rop.put("recommand/res", this::recommendRes);
        rop.put("res/get/info", this::resGetInfo);
        rop.put("res/get/lately", this::resGetLately);
        rop.put("res/artist/info", this::artistInfo);
        rop.put("res/artist/reslist", this::artistResList);
        rop.put("album/res/list", this::albumResList);
        rop.put("media/get/reslist", this::mediaGetResList);
        rop.put("media/add/res", this::mediaAddRes);
        rop.put("media/add/ress", this::mediaAddRess);
        rop.put("media/opt/reslist", this::mediaOptResList);
        rop.put("user/store/add/res", this::storeAdd);
        rop.put("user/store/del/res", this::storeDel);
        rop.put("user/store/get/reslist", this::storeList);
        rop.put("user/store/res/merge", this::storeMerge);
        rop.put("user/play/add/res", this::playAdd);
        rop.put("user/play/process/update", this::playProcessUpdate);
        rop.put("user/play/get/reslist", this::playList);
        rop.put("user/play/del/res", this::playDel);
        rop.put("user/feedback/getlist", this::feedbackList);
        rop.put("user/feedback/add", this::feedbackAdd);
        rop.put("play/get/playres", this::playRes);
        rop.put("play/get/playurl", this::playRes);
        rop.put("play/get/bglist", this::playBgList);
        rop.put("apkversion/get", this::apkVersion);
        // Logs are kept (see logs); the app reads no more of the answer than the code.
        rop.put("log/unite/log", this::logged);
        rop.put("log/access", this::logged);
        rop.put("log/click", this::logged);
        rop.put("log/error", this::logged);

        ubp.put("user/login/init", this::loginInit);
        ubp.put("product/member/login/info", this::memberLoginInfo);
        ubp.put("product/member/logout", this::memberLogout);
        ubp.put("product/member/order/get", this::memberOrders);
        ubp.put("product/sales/info/get", this::salesInfo);
    }

    /** The answer, or null when the host has no such path. */
    synchronized JsonObject answer(String host, String path, JsonObject req) {
        Map<String, Handler> table = "ubp".equals(host) ? ubp : "rop".equals(host) ? rop : null;
        Handler h = table == null ? null : table.get(path);
        if (h == null) {
            return null;
        }
        JsonObject out = h.answer(req);
        if (req.has("streamNo") && !out.has("streamNo")) {
            out.add("streamNo", req.get("streamNo"));
        }
        return out;
    }

    synchronized List<String> paths(String host) {
        return new ArrayList<>(("ubp".equals(host) ? ubp : rop).keySet());
    }

    /** Paid for the given days from today (an order is recorded), or unpaid again when days is 0. */
    synchronized void setPaid(String userId, int days) {
        UserState u = user(userId == null ? "" : userId);
        if (days > 0 && !u.paid) {
            // pay times in epoch milliseconds, as the order list reads them
            u.orders.add(String.valueOf(System.currentTimeMillis()));
        }
        u.paid = days > 0;
        u.paidDays = days;
    }

    synchronized void playedDaysAgo(String code, int days) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - days * 86400000L));
        for (UserState u : users.values()) {
            UserState.Played p = u.played(code);
            if (p != null) {
                p.playTime = time;
            }
        }
    }

    /**
     * What the login page answers once a member signs in: the page's returnUrl with code, the
     * member's id and a new token, which login init then accepts for that member.
     */
    synchronized String signIn(String returnUrl) {
        Catalogue.Member m = cat.members.values().iterator().next();
        String token = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
        user(m.memberId).token = token;
        return returnUrl + "?code=" + OK + "&memberId=" + m.memberId + "&userToken=" + token;
    }

    synchronized boolean isPaid(String userId) {
        UserState u = users.get(userId == null ? "" : userId);
        return u != null && u.paid;
    }

    // ---------------------------------------------------------------- pages

    private JsonObject pageGet(JsonObject req) {
        String code = str(req, "code");
        if (code == null) {
            return err(BAD_REQUEST, "code is required");
        }
        JsonObject page = cat.pages.get(code);
        if (page == null) {
            return err(NOT_FOUND, "no page " + code);
        }
        JsonObject copy = page.deepCopy();
        // a page of this server ("/act/...") goes out as its full address on this server
        String base = fileBase.substring(0, fileBase.length() - "file/".length());
        for (Map.Entry<String, JsonElement> section : copy.entrySet()) {
            if (section.getValue().isJsonArray()) {
                for (JsonElement e : section.getValue().getAsJsonArray()) {
                    String value = str(e.getAsJsonObject(), "eleValue");
                    if (value != null && value.startsWith("/")) {
                        e.getAsJsonObject().addProperty("eleValue", base + value.substring(1));
                    }
                }
            }
        }
        JsonObject out = ok();
        out.add("page", copy);
        return out;
    }

    private JsonObject pageInit(JsonObject req) {
        JsonObject out = ok();
        // The splash opens this element when there is one and goes home otherwise.
        out.add("element", cat.initElement == null ? JsonNull.INSTANCE : cat.initElement.deepCopy());
        return out;
    }

    private JsonObject pageSetGet(JsonObject req) {
        UserState u = user(userId(req));
        JsonObject out = ok();
        out.addProperty("pageId", u.startPageId != null ? u.startPageId : cat.defaultPageId);
        JsonArray sects = new JsonArray();
        for (String s : cat.pageSects) {
            JsonObject o = new JsonObject();
            o.addProperty("code", s);
            o.addProperty("name", s);
            sects.add(o);
        }
        out.add("sects", sects);
        return out;
    }

    private JsonObject pageSetSave(JsonObject req) {
        String pageId = str(req, "pageId");
        if (pageId == null || pageId.isEmpty()) {
            return err(BAD_REQUEST, "pageId is required");
        }
        UserState u = user(userId(req));
        u.startPageId = pageId;
        u.startPageSects = str(req, "sects");
        return ok();
    }

    private JsonObject popupGet(JsonObject req) {
        // The catalogue has no operator pop-ups, so the list is empty.
        JsonObject out = ok();
        out.add("popups", new JsonArray());
        return out;
    }

    // ---------------------------------------------------------------- lists, tags, search

    private JsonObject listDetail(JsonObject req) {
        String code = str(req, "code");
        Catalogue.PList p = code == null ? null : cat.lists.get(code);
        if (p == null) {
            return code == null ? err(BAD_REQUEST, "code is required") : err(NOT_FOUND, "no list " + code);
        }
        UserState u = user(userId(req));
        JsonObject out = ok();
        out.add("list", listJson(p, u));
        out.add("pb", resPage(cat.resourcesOf(p.resources), u, req));
        return out;
    }

    private JsonObject tagResList(JsonObject req) {
        String tagId = str(req, "tagId");
        Catalogue.Tag tag = tagId == null ? null : cat.tags.get(tagId);
        if (tag == null) {
            return tagId == null ? err(BAD_REQUEST, "tagId is required") : err(NOT_FOUND, "no tag " + tagId);
        }
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (r.tags.contains(tag.code) && musicTypeOk(req, r)) {
                found.add(r);
            }
        }
        if (tag.rank) {
            sort(found, "t_new".equals(tag.code) ? "online" : "play");
        }
        JsonObject out = ok();
        out.add("pb", resPage(found, user(userId(req)), req));
        return out;
    }

    private JsonObject tagSectList(JsonObject req) {
        String tagId = str(req, "tagId");
        Catalogue.Tag tag = tagId == null ? null : cat.tags.get(tagId);
        if (tag == null) {
            return tagId == null ? err(BAD_REQUEST, "tagId is required") : err(NOT_FOUND, "no tag " + tagId);
        }
        JsonObject out = ok();
        // A tag without sub-sections has no "sects": the screen then offers its own sort tabs.
        if (tag.sects != null) {
            out.add("sects", tag.sects.deepCopy());
        }
        return out;
    }

    private JsonObject searchResList(JsonObject req) {
        String q = lower(str(req, "letter"));
        String tagId = str(req, "tagId");
        if (tagId != null && !tagId.isEmpty() && !cat.tags.containsKey(tagId)) {
            return err(NOT_FOUND, "no tag " + tagId);
        }
        int resType = intOf(req, "resType", 0);
        int klokFlag = intOf(req, "klokFlag", 0);
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if ((resType <= 0 || r.type == resType)
                    && (klokFlag != 1 || r.klok == 1)
                    && (tagId == null || tagId.isEmpty() || r.tags.contains(tagId))
                    && musicTypeOk(req, r)
                    && resMatches(q, r)) {
                found.add(r);
            }
        }
        sort(found, str(req, "orderby"));
        JsonObject out = ok();
        out.add("pb", resPage(found, user(userId(req)), req));
        return out;
    }

    private JsonObject searchEngineResList(JsonObject req) {
        String q = lower(str(req, "letter"));
        int resType = intOf(req, "resType", 0);
        List<JsonObject> all = new ArrayList<>();
        for (Catalogue.Artist a : cat.artists.values()) {
            if (!q.isEmpty() && matches(q, a.name, a.initials)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 2);
                o.addProperty("code", a.code);
                o.addProperty("name", a.name);
                o.addProperty("artistName", a.name);
                o.addProperty("image", a.image());
                o.addProperty("count", worksOf(a.code).size());
                o.addProperty("high", high(q, a.name, a.initials));
                all.add(o);
            }
        }
        for (Catalogue.Res r : cat.resources.values()) {
            if ((resType <= 0 || r.type == resType) && musicTypeOk(req, r) && resMatches(q, r)) {
                Catalogue.Artist a = cat.artists.get(r.artist);
                JsonObject o = new JsonObject();
                o.addProperty("type", 1);
                o.addProperty("code", r.code);
                o.addProperty("name", r.name);
                o.addProperty("artistName", a.name);
                o.addProperty("image", r.image());
                o.addProperty("count", 1);
                String h = high(q, r.name, r.initials);
                o.addProperty("high", h != null ? h : high(q, a.name, a.initials));
                all.add(o);
            }
        }
        JsonObject pb = pageOf(all, intOf(req, "cur", 1), intOf(req, "pageSize", 20));
        JsonArray artList = new JsonArray();
        JsonArray resList = new JsonArray();
        for (JsonElement e : pb.getAsJsonArray("dataList")) {
            (e.getAsJsonObject().get("type").getAsInt() == 2 ? artList : resList).add(e);
        }
        pb.add("artList", artList);
        pb.add("resList", resList);
        JsonObject out = ok();
        out.add("pb", pb);
        return out;
    }

    private List<Catalogue.Artist> filterArtists(JsonObject req, boolean firstLetterOnly) {
        String q = lower(str(req, "letter"));
        int area = intOf(req, "artistArea", 0);
        int type = intOf(req, "artistType", 0);
        List<Catalogue.Artist> found = new ArrayList<>();
        for (Catalogue.Artist a : cat.artists.values()) {
            boolean letterOk = q.isEmpty()
                    || (firstLetterOnly && q.length() == 1 ? q.equalsIgnoreCase(a.firstLetter) : matches(q, a.name, a.initials));
            if (letterOk && (area <= 0 || a.area == area) && (type <= 0 || a.type == type)) {
                found.add(a);
            }
        }
        if (q.isEmpty() || "hot".equals(str(req, "orderby"))) {
            found.sort((x, y) -> y.hot - x.hot);
        }
        return found;
    }

    private JsonObject searchArtistList(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (Catalogue.Artist a : filterArtists(req, false)) {
            rows.add(artistJson(a));
        }
        JsonObject out = ok();
        out.add("pb", pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 10)));
        return out;
    }

    private JsonObject searchEngineArtistList(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (Catalogue.Artist a : filterArtists(req, true)) {
            rows.add(artistJson(a));
        }
        JsonObject pb = pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 42));
        // The artist screen reads its page as "artList".
        pb.add("artList", pb.remove("dataList"));
        JsonObject out = ok();
        out.add("pb", pb);
        return out;
    }

    private JsonObject searchAlbumList(JsonObject req) {
        String q = lower(str(req, "letter"));
        Set<String> knownSects = new LinkedHashSet<>();
        for (Catalogue.Album a : cat.albums.values()) {
            knownSects.addAll(a.sects);
        }
        List<String> sects = new ArrayList<>();
        for (String s : strArray(req, "sect")) {
            if (knownSects.contains(s)) {
                sects.add(s);
            }
        }
        UserState u = user(userId(req));
        List<Catalogue.Album> found = new ArrayList<>();
        for (Catalogue.Album a : cat.albums.values()) {
            if (matches(q, a.name, a.initials) && (sects.isEmpty() || !Collections.disjoint(sects, a.sects))) {
                found.add(a);
            }
        }
        String orderby = str(req, "orderby");
        if ("online".equals(orderby)) {
            found.sort((x, y) -> y.publishTime.compareTo(x.publishTime));
        } else if ("upcase".equals(orderby)) {
            found.sort(Comparator.comparing(x -> x.initials));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Catalogue.Album a : found) {
            rows.add(albumJson(a, u));
        }
        JsonObject out = ok();
        out.add("pb", pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 20)));
        return out;
    }

    private JsonObject searchHotList(JsonObject req) {
        // Hot list entries are MVs (type 1 = resource), most played first.
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (r.type == 1 && musicTypeOk(req, r)) {
                found.add(r);
            }
        }
        sort(found, "play");
        int size = intOf(req, "pageSize", 10);
        JsonArray data = new JsonArray();
        for (Catalogue.Res r : found.subList(0, Math.min(size <= 0 ? 10 : size, found.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("code", r.code);
            o.addProperty("name", r.name);
            o.addProperty("artistName", cat.artists.get(r.artist).name);
            o.addProperty("image", r.image());
            data.add(o);
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject searchRandList(JsonObject req) {
        String resCode = str(req, "resCode");
        int resType = intOf(req, "resType", 0);
        // resType 4, 5 and 6 ask for the songs of the list, album or tag resCode (the player's view
        // types); another resType for songs of that type other than resCode
        Catalogue.PList list = resType == 4 ? cat.lists.get(resCode) : null;
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            boolean of = resType == 4 ? list != null && list.resources.contains(r.code)
                    : resType == 5 ? r.album != null && r.album.equals(resCode)
                    : resType == 6 ? r.tags.contains(resCode)
                    : !r.code.equals(resCode) && (resType <= 0 || r.type == resType);
            if (of && musicTypeOk(req, r)) {
                found.add(r);
            }
        }
        // "Random" but repeatable: the shuffle is seeded by the resource asked about.
        Collections.shuffle(found, new Random(resCode == null ? 0 : resCode.hashCode()));
        int count = intOf(req, "count", 10);
        UserState u = user(userId(req));
        JsonArray data = new JsonArray();
        int sort = 1;
        for (Catalogue.Res r : found.subList(0, Math.min(count <= 0 ? 10 : count, found.size()))) {
            data.add(resJson(r, u, sort++));
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject similarRes(JsonObject req) {
        String code = str(req, "resCode");
        final Catalogue.Res base = code == null ? null : cat.resources.get(code);
        if (base == null) {
            return code == null ? err(BAD_REQUEST, "resCode is required") : err(NOT_FOUND, "no resource " + code);
        }
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (r != base && r.type == base.type
                    && (r.artist.equals(base.artist) || !Collections.disjoint(r.tags, base.tags))) {
                found.add(r);
            }
        }
        found.sort((x, y) -> {
            int c = Boolean.compare(y.artist.equals(base.artist), x.artist.equals(base.artist));
            return c != 0 ? c : y.plays - x.plays;
        });
        JsonObject out = ok();
        out.add("pb", resPage(found, user(userId(req)), req));
        return out;
    }

    private JsonObject similarArtistList(JsonObject req) {
        String code = str(req, "artistCode");
        Catalogue.Artist base = code == null ? null : cat.artists.get(code);
        if (base == null) {
            return code == null ? err(BAD_REQUEST, "artistCode is required") : err(NOT_FOUND, "no artist " + code);
        }
        List<Catalogue.Artist> found = new ArrayList<>();
        for (Catalogue.Artist a : cat.artists.values()) {
            if (a != base && (a.type == base.type || a.area == base.area)) {
                found.add(a);
            }
        }
        found.sort((x, y) -> y.hot - x.hot);
        int cur = Math.max(1, intOf(req, "cur", 1));
        int size = 10;
        JsonArray data = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(found.size(), cur * size); i++) {
            data.add(artistJson(found.get(i)));
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    private JsonObject recommendRes(JsonObject req) {
        // What the user has not played yet, most played first.
        UserState u = user(userId(req));
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (r.type == 1 && u.played(r.code) == null) {
                found.add(r);
            }
        }
        sort(found, "play");
        JsonObject out = ok();
        out.add("pb", resPage(found, u, req));
        return out;
    }

    // ---------------------------------------------------------------- resources, artists, albums

    private JsonObject resGetInfo(JsonObject req) {
        String code = str(req, "resCode");
        Catalogue.Res r = code == null ? null : cat.resources.get(code);
        if (r == null) {
            return code == null ? err(BAD_REQUEST, "resCode is required") : err(NOT_FOUND, "no resource " + code);
        }
        JsonObject out = ok();
        out.add("res", resJson(r, user(userId(req)), 1));
        return out;
    }

    private JsonObject resGetLately(JsonObject req) {
        int resType = intOf(req, "resType", 0);
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if ((resType <= 0 || r.type == resType) && musicTypeOk(req, r)) {
                found.add(r);
            }
        }
        sort(found, "online");
        JsonObject out = ok();
        out.add("pb", resPage(found, user(userId(req)), req));
        return out;
    }

    private JsonObject artistInfo(JsonObject req) {
        String code = str(req, "artistCode");
        Catalogue.Artist a = code == null ? null : cat.artists.get(code);
        if (a == null) {
            return code == null ? err(BAD_REQUEST, "artistCode is required") : err(NOT_FOUND, "no artist " + code);
        }
        JsonObject out = ok();
        out.add("artist", artistJson(a));
        return out;
    }

    private JsonObject artistResList(JsonObject req) {
        String code = str(req, "artistCode");
        if (code == null || !cat.artists.containsKey(code)) {
            return code == null ? err(BAD_REQUEST, "artistCode is required") : err(NOT_FOUND, "no artist " + code);
        }
        int resType = intOf(req, "resType", 0);
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : worksOf(code)) {
            if ((resType <= 0 || r.type == resType) && musicTypeOk(req, r)) {
                found.add(r);
            }
        }
        JsonObject out = ok();
        out.add("pb", resPage(found, user(userId(req)), req));
        return out;
    }

    private JsonObject albumResList(JsonObject req) {
        String code = str(req, "albumCode");
        Catalogue.Album al = code == null ? null : cat.albums.get(code);
        if (al == null) {
            return code == null ? err(BAD_REQUEST, "albumCode is required") : err(NOT_FOUND, "no album " + code);
        }
        UserState u = user(userId(req));
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (al.code.equals(r.album)) {
                found.add(r);
            }
        }
        JsonObject out = ok();
        out.add("album", albumJson(al, u));
        out.add("pb", resPage(found, u, req));
        return out;
    }

    // ---------------------------------------------------------------- karaoke song desk

    private JsonObject mediaGetResList(JsonObject req) {
        UserState u = user(userId(req));
        JsonObject out = ok();
        out.add("pb", resPage(cat.resourcesOf(u.desk), u, req));
        return out;
    }

    private JsonObject mediaAddRes(JsonObject req) {
        String code = str(req, "resCode");
        if (code == null || !cat.resources.containsKey(code)) {
            return code == null ? err(BAD_REQUEST, "resCode is required") : err(NOT_FOUND, "no resource " + code);
        }
        UserState u = user(userId(req));
        boolean top = "top".equals(str(req, "optType"));
        if (u.desk.contains(code) && !top) {
            return deskAnswer(u, err(ALREADY, code + " is already on the song desk"));
        }
        u.desk.remove(code);
        if (top) {
            u.desk.add(0, code);
        } else {
            u.desk.add(code);
        }
        return deskAnswer(u, ok());
    }

    private JsonObject mediaAddRess(JsonObject req) {
        String code = str(req, "code");
        Catalogue.PList p = code == null ? null : cat.lists.get(code);
        if (p == null) {
            return code == null ? err(BAD_REQUEST, "code is required") : err(NOT_FOUND, "no list " + code);
        }
        UserState u = user(userId(req));
        for (String c : p.resources) {
            if (!u.desk.contains(c)) {
                u.desk.add(c);
            }
        }
        return deskAnswer(u, ok());
    }

    private JsonObject mediaOptResList(JsonObject req) {
        String code = str(req, "resCode");
        String opt = str(req, "optType");
        UserState u = user(userId(req));
        if (code == null || opt == null) {
            return err(BAD_REQUEST, "resCode and optType are required");
        }
        if ("del".equals(opt)) {
            if ("all".equals(code)) {
                u.desk.clear();
                return deskAnswer(u, ok());
            }
            if (!u.desk.remove(code)) {
                return deskAnswer(u, err(ALREADY, code + " is not on the song desk"));
            }
            return deskAnswer(u, ok());
        }
        if ("top".equals(opt)) {
            if (!cat.resources.containsKey(code)) {
                return err(NOT_FOUND, "no resource " + code);
            }
            // the desk's first song is the one being sung: a topped song comes next, right below it
            if (u.desk.indexOf(code) != 0) {
                u.desk.remove(code);
                u.desk.add(Math.min(1, u.desk.size()), code);
            }
            return deskAnswer(u, ok());
        }
        return err(BAD_REQUEST, "unknown optType " + opt);
    }

    /** Song-desk answers also carry the desk's first page, as the desk screens reload it. */
    private JsonObject deskAnswer(UserState u, JsonObject out) {
        JsonObject paging = new JsonObject();
        paging.addProperty("cur", 1);
        paging.addProperty("pageSize", Math.max(10, u.desk.size()));
        out.add("pb", resPage(cat.resourcesOf(u.desk), u, paging));
        return out;
    }

    // ---------------------------------------------------------------- favourites

    private LinkedHashSet<String> favSet(UserState u, int resType) {
        return resType == 3 ? u.favAlbums : resType == 4 ? u.favLists : u.favResources;
    }

    private boolean exists(int resType, String code) {
        return resType == 3 ? cat.albums.containsKey(code)
                : resType == 4 ? cat.lists.containsKey(code) : cat.resources.containsKey(code);
    }

    private JsonObject storeAdd(JsonObject req) {
        String code = str(req, "resCode");
        int resType = intOf(req, "resType", 1);
        if (code == null) {
            return err(BAD_REQUEST, "resCode is required");
        }
        if (!exists(resType, code)) {
            return err(NOT_FOUND, "nothing of resType " + resType + " with code " + code);
        }
        LinkedHashSet<String> set = favSet(user(userId(req)), resType);
        if (set.contains(code)) {
            return err(ALREADY, code + " is already a favourite");
        }
        set.add(code);
        return ok();
    }

    private JsonObject storeDel(JsonObject req) {
        UserState u = user(userId(req));
        int resType = intOf(req, "resType", 0);
        if (intOf(req, "range", 0) == 1) {
            // range 1 clears the favourites of that kind (all kinds for resType 0).
            if (resType <= 0) {
                u.favResources.clear();
                u.favLists.clear();
                u.favAlbums.clear();
            } else if (resType == 1 || resType == 2) {
                u.favResources.removeIf(c -> cat.resources.get(c).type == resType);
            } else {
                favSet(u, resType).clear();
            }
            return ok();
        }
        List<String> codes = strArray(req, "codes");
        if (codes.isEmpty()) {
            return err(BAD_REQUEST, "codes are required unless range is 1");
        }
        boolean removed = false;
        for (String c : codes) {
            removed |= favSet(u, resType).remove(c);
        }
        return removed ? ok() : err(ALREADY, "not a favourite: " + codes);
    }

    private JsonObject storeList(JsonObject req) {
        UserState u = user(userId(req));
        int resType = intOf(req, "resType", 0);
        JsonObject out = ok();
        if (resType == 4) {
            List<JsonObject> rows = new ArrayList<>();
            for (String c : UserState.newestFirst(u.favLists)) {
                rows.add(listJson(cat.lists.get(c), u));
            }
            out.add("listpb", pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 10)));
            return out;
        }
        if (resType == 3) {
            List<JsonObject> rows = new ArrayList<>();
            for (String c : UserState.newestFirst(u.favAlbums)) {
                rows.add(albumJson(cat.albums.get(c), u));
            }
            out.add("albpb", pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 10)));
            return out;
        }
        int klokFlag = intOf(req, "klokFlag", 0);
        List<Catalogue.Res> found = new ArrayList<>();
        for (Catalogue.Res r : cat.resourcesOf(UserState.newestFirst(u.favResources))) {
            if ((resType <= 0 || r.type == resType) && (klokFlag != 1 || r.klok == 1)) {
                found.add(r);
            }
        }
        out.add("pb", resPage(found, u, req));
        return out;
    }

    private JsonObject storeMerge(JsonObject req) {
        String userId = str(req, "userId");
        String memberId = str(req, "memberId");
        if (userId == null || memberId == null || memberId.isEmpty()) {
            return err(BAD_REQUEST, "userId and memberId are required");
        }
        user(memberId).mergeFrom(user(userId));
        return ok();
    }

    // ---------------------------------------------------------------- play history

    private JsonObject playAdd(JsonObject req) {
        String code = str(req, "resCode");
        Catalogue.Res r = code == null ? null : cat.resources.get(code);
        if (r == null) {
            return code == null ? err(BAD_REQUEST, "resCode is required") : err(NOT_FOUND, "no resource " + code);
        }
        String uid = userId(req);
        UserState u = user(uid);
        UserState.Played p = u.played(code);
        if (p == null) {
            p = new UserState.Played();
            p.code = code;
            p.playhisId = String.valueOf(nextId++);
        }
        u.history.remove(p);
        u.history.add(0, p);
        p.resType = intOf(req, "resType", r.type);
        p.allTime = intOf(req, "allTime", r.allTime);
        p.process = intOf(req, "stopTime", 0);
        p.playTime = now();
        playhisIds.put(p.playhisId, new String[]{uid, code});
        JsonObject out = ok();
        out.addProperty("playhisId", p.playhisId);
        out.addProperty("playlogId", String.valueOf(nextId++));
        return out;
    }

    private JsonObject playProcessUpdate(JsonObject req) {
        String id = str(req, "playhisId");
        String[] owner = id == null ? null : playhisIds.get(id);
        UserState.Played p = owner == null ? null : user(owner[0]).played(owner[1]);
        if (p == null) {
            return id == null ? err(BAD_REQUEST, "playhisId is required") : err(NOT_FOUND, "no play history " + id);
        }
        p.process = intOf(req, "playTime", p.process);
        if (intOf(req, "allTime", 0) > 0) {
            p.allTime = intOf(req, "allTime", 0);
        }
        return ok();
    }

    private JsonObject playList(JsonObject req) {
        UserState u = user(userId(req));
        int resType = intOf(req, "resType", 0);
        JsonObject out = ok();
        if (resType == 4) {
            // Only single resources are recorded as played, so there is no list history.
            out.add("listpb", pageOf(new ArrayList<JsonObject>(), intOf(req, "cur", 1), intOf(req, "pageSize", 10)));
            return out;
        }
        int klokFlag = intOf(req, "klokFlag", 0);
        List<Catalogue.Res> found = new ArrayList<>();
        for (UserState.Played p : u.history) {
            Catalogue.Res r = cat.resources.get(p.code);
            if ((resType <= 0 || r.type == resType) && (klokFlag != 1 || r.klok == 1)) {
                found.add(r);
            }
        }
        out.add("pb", resPage(found, u, req));
        return out;
    }

    private JsonObject playDel(JsonObject req) {
        UserState u = user(userId(req));
        int resType = intOf(req, "resType", 0);
        if (intOf(req, "range", 0) == 1) {
            u.history.removeIf(p -> resType <= 0 || cat.resources.get(p.code).type == resType);
            return ok();
        }
        List<String> codes = strArray(req, "codes");
        if (codes.isEmpty()) {
            return err(BAD_REQUEST, "codes are required unless range is 1");
        }
        boolean removed = u.history.removeIf(p -> codes.contains(p.code));
        return removed ? ok() : err(ALREADY, "not in the play history: " + codes);
    }

    // ---------------------------------------------------------------- feedback, play, apk, login

    private JsonObject feedbackList(JsonObject req) {
        UserState u = user(userId(req));
        JsonArray list = new JsonArray();
        for (Catalogue.Problem p : cat.problems) {
            JsonObject o = new JsonObject();
            o.addProperty("problemId", p.problemId);
            o.addProperty("problem", p.problem);
            o.addProperty("flag", u.feedback.contains(p.problemId) ? 1 : 0);
            list.add(o);
        }
        JsonObject out = ok();
        out.add("fblist", list);
        return out;
    }

    private JsonObject feedbackAdd(JsonObject req) {
        int id = intOf(req, "problemId", -1);
        boolean known = false;
        for (Catalogue.Problem p : cat.problems) {
            known |= p.problemId == id;
        }
        if (!known) {
            return id < 0 ? err(BAD_REQUEST, "problemId is required") : err(NOT_FOUND, "no problem " + id);
        }
        user(userId(req)).feedback.add(id);
        return ok();
    }

    private JsonObject playRes(JsonObject req) {
        String code = str(req, "resCode");
        Catalogue.Res r = code == null ? null : cat.resources.get(code);
        if (r == null) {
            return code == null ? err(BAD_REQUEST, "resCode is required") : err(NOT_FOUND, "no resource " + code);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("code", r.code);
        vo.addProperty("name", r.name);
        // Absolute http URL, so the player takes it as is; the stand-in serves a silent clip there.
        vo.addProperty("playurl", fileBase + "media/" + r.code + ".wav");
        vo.addProperty("lrc", r.lrc == null ? "" : r.lrc);
        vo.addProperty("allTime", r.allTime);
        vo.addProperty("time", 0);
        vo.addProperty("freeFlag", r.freeFlag);
        JsonObject out = ok();
        out.add("playres", vo);
        return out;
    }

    private JsonObject playBgList(JsonObject req) {
        String artist = str(req, "artistCode");
        if ((artist == null || artist.isEmpty()) && str(req, "resCode") != null) {
            Catalogue.Res r = cat.resources.get(str(req, "resCode"));
            artist = r == null ? null : r.artist;
        }
        if (artist == null || !cat.artists.containsKey(artist)) {
            return artist == null ? err(BAD_REQUEST, "artistCode or resCode is required") : err(NOT_FOUND, "no artist " + artist);
        }
        JsonArray images = new JsonArray();
        images.add("bg/art_" + artist + "_1.png");
        images.add("bg/art_" + artist + "_2.png");
        JsonObject out = ok();
        out.add("images", images);
        return out;
    }

    private JsonObject apkVersion(JsonObject req) {
        JsonArray list = new JsonArray();
        for (Catalogue.Apk a : cat.apks) {
            JsonObject o = new JsonObject();
            o.addProperty("versionCode", a.versionCode);
            o.addProperty("versionName", a.versionName);
            o.addProperty("apkDes", a.apkDes);
            o.addProperty("apkPath", a.apkPath);
            o.addProperty("apkSize", Placeholders.emptyZip().length);
            o.addProperty("mustUpdate", a.mustUpdate);
            list.add(o);
        }
        JsonObject out = ok();
        out.add("listApkversion", list);
        return out;
    }

    private JsonObject loginInit(JsonObject req) {
        String uid = str(req, "userId");
        String mid = str(req, "memberId");
        boolean paid = isPaid(uid) || (mid != null && !mid.isEmpty() && isPaid(mid));
        JsonObject out = ok();
        Catalogue.Member m = mid == null ? null : cat.members.get(mid);
        String token = m == null ? null : user(mid).token;
        if (token != null && token.equals(str(req, "userToken"))) {
            // a signed-in member: the app keeps the member from this userVo
            JsonObject vo = new JsonObject();
            vo.addProperty("memberId", m.memberId);
            vo.addProperty("nickName", m.nickName);
            vo.addProperty("userToken", token);
            vo.addProperty("province", m.province);
            vo.addProperty("cityCode", m.cityCode);
            out.add("userVo", vo);
        }
        JsonObject statusMap = new JsonObject();
        if (paid) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, isPaid(uid) ? user(uid).paidDays : user(mid).paidDays);
            String valid = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
            for (String project : strArray(req, "project")) {
                JsonObject s = new JsonObject();
                s.addProperty("validDate", valid);
                s.addProperty("orderStatus", 1);
                statusMap.add(project, s);
            }
        }
        // 0 = no order (unpaid); 1 = ordered. Only setPaid(...) on the server object gives 1.
        out.addProperty("orderStatus", paid ? 1 : 0);
        out.add("statusMap", statusMap);
        return out;
    }

    /** logoutFlag 1 while the member is signed in, 0 once signed out (the app then drops the login). */
    private JsonObject memberLoginInfo(JsonObject req) {
        String mid = str(req, "memberId");
        if (mid == null || !cat.members.containsKey(mid)) {
            return mid == null ? err(BAD_REQUEST, "memberId is required") : err(NOT_FOUND, "no member " + mid);
        }
        JsonObject out = ok();
        out.addProperty("logoutFlag", user(mid).token == null ? 0 : 1);
        return out;
    }

    private JsonObject memberLogout(JsonObject req) {
        String mid = str(req, "memberId");
        if (mid == null || !cat.members.containsKey(mid)) {
            return mid == null ? err(BAD_REQUEST, "memberId is required") : err(NOT_FOUND, "no member " + mid);
        }
        user(mid).token = null;
        return ok();
    }

    /** The member's orders, newest first: one for each time a test marked the member paid. */
    private JsonObject memberOrders(JsonObject req) {
        String mid = str(req, "memberId");
        if (mid == null || !cat.members.containsKey(mid)) {
            return mid == null ? err(BAD_REQUEST, "memberId is required") : err(NOT_FOUND, "no member " + mid);
        }
        Catalogue.Product p = cat.products.get(0);
        JsonArray orders = new JsonArray();
        List<String> times = new ArrayList<>(user(mid).orders);
        Collections.reverse(times);
        for (String time : times) {
            JsonObject o = new JsonObject();
            o.addProperty("payTime", time);
            o.addProperty("proName", p.proName);
            o.addProperty("price", p.price);
            o.addProperty("payTypeStr", "在线支付");
            o.addProperty("orderStatusStr", "已支付");
            o.addProperty("memberId", mid);
            orders.add(o);
        }
        JsonObject out = ok();
        out.add("orders", orders);
        return out;
    }

    /** The products on sale and the lowest price per day among them, in yuan. */
    private JsonObject salesInfo(JsonObject req) {
        JsonArray infos = new JsonArray();
        double low = Double.MAX_VALUE;
        for (Catalogue.Product p : cat.products) {
            JsonObject o = new JsonObject();
            o.addProperty("proName", p.proName);
            o.addProperty("price", p.price);
            o.addProperty("days", p.days);
            infos.add(o);
            low = Math.min(low, p.price / 100.0 / p.days);
        }
        JsonObject out = ok();
        out.add("salesInfos", infos);
        out.addProperty("lowPrice", String.format(Locale.ROOT, "%.2f", low));
        out.addProperty("lowSales", (float) low);
        return out;
    }

    private JsonObject logged(JsonObject req) {
        logs.add(new String[]{str(req, "logType"), str(req, "msg")});
        return ok();
    }

    /** The messages of the kept logs of one type, oldest first. */
    synchronized List<String> logs(String logType) {
        List<String> out = new ArrayList<>();
        for (String[] log : logs) {
            if (logType.equals(log[0])) {
                out.add(log[1]);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON shapes

    private JsonObject resJson(Catalogue.Res r, UserState u, int sort) {
        Catalogue.Artist a = cat.artists.get(r.artist);
        JsonObject o = new JsonObject();
        o.addProperty("code", r.code);
        o.addProperty("name", r.name);
        o.addProperty("image", r.image());
        o.addProperty("artistCode", r.artist);
        o.addProperty("artistName", a.name);
        if (r.album != null) {
            o.addProperty("albumCode", r.album);
            o.addProperty("albumName", cat.albums.get(r.album).name);
        }
        o.addProperty("sort", sort);
        o.addProperty("flag", u.favResources.contains(r.code) ? 1 : 0);
        o.addProperty("freeFlag", r.freeFlag);
        o.addProperty("allTime", r.allTime);
        o.addProperty("choose", u.desk.contains(r.code) ? 1 : 0);
        o.addProperty("klok", r.klok);
        o.addProperty("resType", r.type);
        o.addProperty("musicType", r.musicType);
        o.addProperty("onlineDate", r.onlineDate);
        o.addProperty("lrc", r.lrc == null ? "" : r.lrc);
        UserState.Played p = u.played(r.code);
        o.addProperty("process", p == null ? 0 : p.process);
        if (p != null) {
            o.addProperty("playTime", p.playTime);
        }
        return o;
    }

    private JsonObject artistJson(Catalogue.Artist a) {
        JsonObject o = a.bio.deepCopy();
        o.addProperty("code", a.code);
        o.addProperty("name", a.name);
        o.addProperty("image", a.image());
        o.addProperty("artistType", a.type);
        o.addProperty("artistArea", a.area);
        o.addProperty("firstLetter", a.firstLetter);
        o.addProperty("count", worksOf(a.code).size());
        return o;
    }

    private JsonObject albumJson(Catalogue.Album al, UserState u) {
        JsonObject o = new JsonObject();
        o.addProperty("code", al.code);
        o.addProperty("name", al.name);
        o.addProperty("des", al.des);
        o.addProperty("img", al.image());
        o.addProperty("image", al.image());
        o.addProperty("flag", u.favAlbums.contains(al.code) ? 1 : 0);
        o.addProperty("freeFlag", al.freeFlag);
        o.addProperty("publishTime", al.publishTime);
        o.addProperty("artistCode", al.artist);
        o.addProperty("artistName", cat.artists.get(al.artist).name);
        o.addProperty("sect", al.sects.isEmpty() ? "" : al.sects.get(0));
        int total = 0;
        for (Catalogue.Res r : cat.resources.values()) {
            total += al.code.equals(r.album) ? 1 : 0;
        }
        o.addProperty("totalNum", total);
        o.addProperty("curNum", total);
        return o;
    }

    private JsonObject listJson(Catalogue.PList p, UserState u) {
        JsonObject o = new JsonObject();
        o.addProperty("code", p.code);
        o.addProperty("name", p.name);
        o.addProperty("des", p.des);
        o.addProperty("img", p.image());
        o.addProperty("image", p.image());
        o.addProperty("freeFlag", p.freeFlag);
        o.addProperty("resType", p.resType);
        o.addProperty("flag", u.favLists.contains(p.code) ? 1 : 0);
        o.addProperty("count", p.resources.size());
        return o;
    }

    /** One page of resources as "pb", paged by the request's cur and pageSize. */
    private JsonObject resPage(List<Catalogue.Res> found, UserState u, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        int sort = 1;
        for (Catalogue.Res r : found) {
            rows.add(resJson(r, u, sort++));
        }
        return pageOf(rows, intOf(req, "cur", 1), intOf(req, "pageSize", 10));
    }

    /** The app's PageBean: cur, pageSize, totalCount, totalPage, start, first, last, pre, next, dataList. */
    static JsonObject pageOf(List<JsonObject> rows, int cur, int pageSize) {
        if (cur <= 0) {
            cur = 1;
        }
        if (pageSize <= 0) {
            pageSize = 10;
        }
        int total = rows.size();
        int totalPage = Math.max(1, (total + pageSize - 1) / pageSize);
        int from = Math.min(total, (cur - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JsonArray data = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) {
            data.add(o);
        }
        JsonObject pb = new JsonObject();
        pb.addProperty("cur", cur);
        pb.addProperty("pageSize", pageSize);
        pb.addProperty("totalCount", total);
        pb.addProperty("totalPage", totalPage);
        pb.addProperty("start", from);
        pb.addProperty("first", 1);
        pb.addProperty("last", totalPage);
        pb.addProperty("pre", Math.max(1, cur - 1));
        pb.addProperty("next", Math.min(totalPage, cur + 1));
        pb.add("dataList", data);
        return pb;
    }

    // ---------------------------------------------------------------- matching and sorting

    private List<Catalogue.Res> worksOf(String artist) {
        List<Catalogue.Res> out = new ArrayList<>();
        for (Catalogue.Res r : cat.resources.values()) {
            if (r.artist.equals(artist)) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean resMatches(String q, Catalogue.Res r) {
        Catalogue.Artist a = cat.artists.get(r.artist);
        return matches(q, r.name, r.initials) || (!q.isEmpty() && matches(q, a.name, a.initials));
    }

    /**
     * Letter search: an empty query matches all; letters match the start of the initials or any
     * part of the name; digits are nine-key input and match the initials' keys.
     */
    static boolean matches(String q, String name, String initials) {
        if (q.isEmpty()) {
            return true;
        }
        String ini = initials == null ? "" : initials.toLowerCase(Locale.ROOT);
        if (q.matches("[0-9]+")) {
            return nineKeys(ini).startsWith(q);
        }
        return ini.startsWith(q) || (name != null && name.toLowerCase(Locale.ROOT).contains(q));
    }

    /** The part of the name to highlight for this query, or null. */
    static String high(String q, String name, String initials) {
        if (q.isEmpty() || name == null) {
            return null;
        }
        int at = name.toLowerCase(Locale.ROOT).indexOf(q);
        if (at >= 0) {
            return name.substring(at, at + q.length());
        }
        String ini = initials == null ? "" : initials.toLowerCase(Locale.ROOT);
        boolean prefix = q.matches("[0-9]+") ? nineKeys(ini).startsWith(q) : ini.startsWith(q);
        if (prefix && name.length() == ini.length()) {
            return name.substring(0, q.length());
        }
        return null;
    }

    private static String nineKeys(String letters) {
        String keys = "22233344455566677778889999";
        StringBuilder sb = new StringBuilder();
        for (char c : letters.toCharArray()) {
            sb.append(c >= 'a' && c <= 'z' ? keys.charAt(c - 'a') : c);
        }
        return sb.toString();
    }

    private static void sort(List<Catalogue.Res> list, String orderby) {
        if ("play".equals(orderby) || "hot".equals(orderby)) {
            list.sort((x, y) -> y.plays - x.plays);
        } else if ("online".equals(orderby)) {
            list.sort((x, y) -> y.onlineDate.compareTo(x.onlineDate));
        } else if ("upcase".equals(orderby)) {
            list.sort(Comparator.comparing(x -> x.initials));
        }
    }

    private boolean musicTypeOk(JsonObject req, Catalogue.Res r) {
        List<String> types = strArray(req, "musicType");
        types.removeIf(String::isEmpty);
        return types.isEmpty() || types.contains(r.musicType);
    }

    // ---------------------------------------------------------------- request helpers

    private UserState user(String id) {
        UserState u = users.get(id);
        if (u == null) {
            u = new UserState();
            users.put(id, u);
        }
        return u;
    }

    private static String userId(JsonObject req) {
        String id = str(req, "userId");
        if (id == null || id.isEmpty()) {
            id = str(req, "memberId");
        }
        return id == null ? "" : id;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("text", "success");
        return o;
    }

    static JsonObject err(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("text", text);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** A JSON array of strings, or one string of comma-separated values (as SearchResListRequest sends). */
    static List<String> strArray(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString().trim());
                }
            }
        } else {
            out.addAll(Arrays.asList(e.getAsString().split(",")));
            for (int i = 0; i < out.size(); i++) {
                out.set(i, out.get(i).trim());
            }
        }
        return out;
    }

    private String now() {
        // Each play gets a later time than the one before, even within one second.
        Date d = new Date(Math.max(System.currentTimeMillis(), clock * 1000L));
        clock = d.getTime() / 1000L + 1;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(d);
    }
}
