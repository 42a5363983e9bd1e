// Part of the backend stand-in (BackendServer): a channel user signed in through extLogin also
// becomes an account, so its token signs orders and role data as an own-channel login does.
package com.qw.backend;

import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

class ChannelApi {

    @SuppressWarnings("unchecked")
    static void register(BackendServer server) {
        Function<Map<String, String>, Map<String, Object>> extLogin = server.handlers.get("extLogin");
        server.handlers.put("extLogin", p -> {
            Map<String, Object> reply = extLogin.apply(p);
            Map<String, Object> info = (Map<String, Object>) reply.get("info");
            if (info != null) {
                synchronized (server.accounts) {
                    server.accounts.computeIfAbsent((String) info.get("username"), uname -> {
                        AccountApi.Account account = new AccountApi.Account();
                        account.uid = (String) info.get("userID");
                        account.uname = uname;
                        account.pwd = UUID.randomUUID().toString();
                        return account;
                    });
                }
            }
            return reply;
        });
    }
}
