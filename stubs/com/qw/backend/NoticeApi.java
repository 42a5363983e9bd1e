// Part of the backend stand-in (BackendServer): notices (/sdk/api?do=get_gg, newest first, from an
// in-memory list) and the signed-in user's gift codes (/sdk/api?do=gamecode): every account holds
// the newcomer gift, the phone gift once it has bound a phone; each code is made from uid and gift.
package com.qw.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NoticeApi {

    static void register(BackendServer server) {
        List<Map<String, Object>> notices = new ArrayList<>();
        notices.add(item("title", "开服公告", "content", "新服今日10点开启，欢迎体验", "time", "2024-05-02 10:00"));
        notices.add(item("title", "维护公告", "content", "5月1日6点至8点停服维护", "time", "2024-05-01 06:00"));
        // type: 1 the notice list
        server.handlers.put("get_gg", params -> {
            Map<String, Object> reply = BackendServer.ok(null);
            reply.put("data", notices);
            return reply;
        });
        server.handlers.put("gamecode", params -> {
            AccountApi.Account account = server.accountOf(params);
            if (account == null) {
                return BackendServer.error("请先登录");
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            gifts.add(gift(account, "新手礼包", "钻石x100，金币x10000", true));
            gifts.add(gift(account, "绑定手机礼包", "钻石x200", !account.phone.isEmpty()));
            Map<String, Object> reply = BackendServer.ok(null);
            reply.put("data", gifts);
            return reply;
        });
    }

    private static Map<String, Object> gift(AccountApi.Account account, String name, String content, boolean had) {
        String code = had ? AccountApi.md5(account.uid + name).substring(0, 10).toUpperCase() : "";
        return item("name", name, "e_date", LocalDate.now().plusDays(30).toString(), "content", content,
                "code", code, "had", had ? 1 : 0);
    }

    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
