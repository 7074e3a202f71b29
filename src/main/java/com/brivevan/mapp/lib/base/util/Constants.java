package com.brivevan.mapp.lib.base.util;

public class Constants {
    //默认的编码格式
    public static final String UTF_8 = "UTF-8";
}
