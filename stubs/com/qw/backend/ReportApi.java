// Part of the backend stand-in (BackendServer): the heartbeat (/sdk/heart) and the real-name
// check (/sdk/api?do=realname). Users who pass the real-name check are remembered in memory;
// the heartbeat tells every other user to complete it.
package com.qw.backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ReportApi {

    static void register(BackendServer server) {
        Set<String> verified = Collections.newSetFromMap(new ConcurrentHashMap<>());
        // uid, uname, fcm, oaid and the game identity; data carries the notice for the user
        server.handlers.put("heart", params -> {
            String uid = params.get("uid");
            if (uid == null || uid.isEmpty()) {
                return BackendServer.error("uid missing");
            }
            Map<String, Object> result = BackendServer.reply(BackendServer.RET_OK, "ok", null);
            if (!verified.contains(uid)) {
                result.put("data", "亲爱的" + params.get("uname") + "，您还未完成实名认证，请尽快完成实名认证");
            }
            return result;
        });
        // name, idcard (17 digits and a digit or X, birth date in digits 7-14), uid when signed in
        server.handlers.put("realname", params -> {
            String name = params.get("name");
            String idcard = params.get("idcard");
            if (name == null || name.isEmpty()) {
                return BackendServer.error("姓名不能为空");
            }
            LocalDate birth = null;
            if (idcard != null && idcard.matches("\\d{17}[\\dXx]")) {
                try {
                    birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (DateTimeParseException e) {
                    // not a date: a bad ID number
                }
            }
            if (birth == null || birth.isAfter(LocalDate.now())) {
                return BackendServer.error("身份证号码格式不正确");
            }
            if (params.get("uid") != null) {
                verified.add(params.get("uid"));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("age", Period.between(birth, LocalDate.now()).getYears());
            return BackendServer.ok(info);
        });
    }
}
