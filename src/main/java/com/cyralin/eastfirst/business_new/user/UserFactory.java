package com.cyralin.eastfirst.business_new.user;

import com.cyralin.eastfirst.common.bean.bean.User;

/**
 * A platform's user as its sign-in gives it: the platform, the user's id there (openid), sex,
 * nickname and picture. The platforms give no city or address that the flow keeps.
 */
public class UserFactory {

    public static User createUser(int platform, String openid, int sex, String nickName, String city,
                                  String avatarUrl, String address) {
        User user = new User();
        user.setPlatform(platform);
        user.setOpenid(openid);
        user.setSex(sex);
        user.setNickName(nickName);
        user.setAvatarUrl(avatarUrl);
        return user;
    }
}
