// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local user cache. fetchUserInfo creates a basic record (no name) for unknown accounts. */
public class UserServiceImpl implements UserService {
    private final ImCore core;

    UserServiceImpl(ImCore core) {
        this.core = core;
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return core.findUser(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo u = core.findUser(a);
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(core.allUsers());
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                NimUserInfo u = core.ensureUser(a);
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return FutureImpl.succeeded(out);
    }

    /**
     * Unlike the real SDK, which sends the changes to the server, this stub writes the fields
     * straight into the local record of the logged-in account, notifies the user-info observers
     * with that one record, and returns a future that has already succeeded. It fails with
     * RES_ECONNECTION only when `ensureUser` gives no record for the current account.
     */
    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NimUserInfoImpl me = core.ensureUser(core.getAccount());
        if (me == null) {
            return FutureImpl.failed(ResponseCode.RES_ECONNECTION);
        }
        if (fields != null) {
            synchronized (core) {
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    Object v = e.getValue();
                    String s = v == null ? null : String.valueOf(v);
                    switch (e.getKey()) {
                        case Name:
                            me.name = s;
                            break;
                        case AVATAR:
                            me.avatar = s;
                            break;
                        case SIGNATURE:
                            me.signature = s;
                            break;
                        case GENDER:
                            me.gender = v instanceof Integer ? GenderEnum.genderOfValue((Integer) v)
                                    : v instanceof GenderEnum ? (GenderEnum) v : GenderEnum.UNKNOWN;
                            break;
                        case EMAIL:
                            me.email = s;
                            break;
                        case BIRTHDAY:
                            me.birthday = s;
                            break;
                        case MOBILE:
                            me.mobile = s;
                            break;
                        case EXTEND:
                            me.extension = s;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        List<NimUserInfo> changed = new ArrayList<>();
        changed.add(me);
        core.hub.notify(ImCore.EV_USER_INFO, changed);
        return FutureImpl.succeeded(null);
    }

    /** Stand-in helper: records another user's name and avatar (e.g. from the app's own backend). */
    public void putUserInfo(String account, String name, String avatar) {
        NimUserInfoImpl u = core.ensureUser(account);
        if (u == null) {
            return;
        }
        synchronized (core) {
            u.name = name;
            u.avatar = avatar;
        }
        List<NimUserInfo> changed = new ArrayList<>();
        changed.add(u);
        core.hub.notify(ImCore.EV_USER_INFO, changed);
    }
}
