package com.veltenia.nj.njy.fragment;

/**
 * 成交量走势: the traded volume of one product over time (the second tab of LJFXActivity),
 * drawn by the server's chart page in a WebView.
 */
public class LJFX2Fragment extends LJFX1Fragment {

    public static LJFX2Fragment newInstance(String type, String typeId) {
        return withArgs(new LJFX2Fragment(), type, typeId);
    }

    @Override
    String title() {
        return type + "成交量走势";
    }

    @Override
    String url() {
        return "http://web.example/hqt/jsp/cjlzs.jsp?type=" + type + "&typeId=" + typeId;
    }
}
