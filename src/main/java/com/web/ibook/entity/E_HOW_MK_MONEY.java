package com.web.ibook.entity;

/**
 * The ways to earn, in list order. type 1 = the intro row, 2 = a way to earn (opens its detail
 * screen), 3 = the closing note.
 */
public enum E_HOW_MK_MONEY {
    INTRO(1, "如何赚钱", "阅读、签到、转盘、分享都能赚金币，金币可兑换现金"),
    READ(2, "阅读赚金币", "每天阅读小说，阅读时间越长，获得的金币越多"),
    SIGN(2, "签到赚金币", "每天签到一次即可领取金币奖励"),
    WHEEL(2, "幸运转盘", "每天转动转盘，有机会赢取金币、现金和免广告特权"),
    SHARE(2, "分享赚金币", "把喜欢的书分享给好友，每次分享可得50金币"),
    NOTE(3, "温馨提示", "金币可在金币页面兑换成现金，现金满额即可提现");

    private final int type;
    private final String title;
    private final String text;

    E_HOW_MK_MONEY(int type, String title, String text) {
        this.type = type;
        this.title = title;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
