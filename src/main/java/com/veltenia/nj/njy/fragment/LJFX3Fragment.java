package com.veltenia.nj.njy.fragment;

/**
 * 聚类分析: the markets of one product grouped by volume and price (the third tab of
 * LJFXActivity), drawn by the server's chart page in a WebView. It is built from the id alone.
 */
public class LJFX3Fragment extends LJFX1Fragment {

    public static LJFX3Fragment newInstance(String typeId) {
        return withArgs(new LJFX3Fragment(), null, typeId);
    }

    @Override
    String title() {
        return "聚类分析";
    }

    @Override
    String url() {
        return "http://web.example/hqt/jsp/jlfx.jsp?typeId=" + typeId;
    }
}
