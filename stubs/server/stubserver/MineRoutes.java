// Stand-in server, the Mine tab: the account page, profile and counts, visits, do-not-disturb, anchor
// settings, share and invites, follow and fan lists, tasks, family, red packets, withdrawals, call
// and host records. XBServer.register() adds them.
package stubserver;

import java.util.Map;

import stubserver.XBServer.Handler;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(XBServer s) {
        Map<String, Handler> h = s.handlers;
        h.put("/account/settings.html", r -> new XBServer.Page("账号设置",
                "账号绑定的手机号用于登录和找回账号，请勿转借他人。",
                "注销账号后，资料、余额和收益将被清空且无法恢复。如需注销，请联系客服办理。"));
    }
}
