/*
 * Downloads blob URLs, which only the page that created them can read, by running a script inside
 * the WebView. The script fetches the blob, turns it into a data URL and passes the base64 body
 * and file suffix to JsBridge.download. Completion is not reported through downloadCallback here.
 */
package com.brivevan.mapp.lib.h5.download;

import android.text.TextUtils;

import com.brivevan.mapp.lib.h5.view.MyWebView;

public class BlobDownloader extends BaseDownloader {

    @Override
    public boolean match(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("blob");
    }

    /**
     * In the script, readAsDataURL gives "data:image/png;base64,AAAA". substr(5) drops "data:",
     * and splitting on the comma gives the data "AAAA" and "image/png;base64", whose part before
     * ';' yields the suffix "png". A non-200 response shows an alert instead.
     */
    @Override
    public void download(String url, String name, MyWebView webView, DownloadCallback downloadCallback) {
        // 在页面中读取blob数据，转为base64后交给JsBridge.download保存
        String javascript = String.format(
                "var xhr = new XMLHttpRequest();\n" +
                        "xhr.open('GET', '%s', true);\n" +
                        "xhr.responseType = 'blob';\n" +
                        "xhr.setRequestHeader('Content-type', 'text/plain');\n" +
                        "xhr.onload = function(e) {\n" +
                        "    if (this.status == 200) {\n" +
                        "        var blob = this.response;\n" +
                        "        var reader = new FileReader();\n" +
                        "        reader.readAsDataURL(blob);\n" +
                        "        reader.onloadend = function() {\n" +
                        "            var result = reader.result.substr('5');\n" +
                        "            var fields = result.split(',');\n" +
                        "            var data = fields[1];\n" +
                        "            var mimetype = fields[0].split(';')[0];\n" +
                        "            var suffix = mimetype.split('/')[1];\n" +
                        "            JsBridge.download(data, suffix);\n" +
                        "        }\n" +
                        "    } else {\n" +
                        "        alert('下载失败');\n" +
                        "    }\n" +
                        "};\n" +
                        "xhr.send();",
                escapeJavascript(url)
        );

        // The script's return value is ignored; the result comes back through the
        // JsBridge.download call.
        webView.evaluateJavascript(javascript, value -> {

        });
    }

    private static String escapeJavascript(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

}
