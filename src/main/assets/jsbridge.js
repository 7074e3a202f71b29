// JavaScript side of the native bridge, injected by MyWebView after every page load.
// JsBridge.call(path, params, callback, mode) loads foresee://native<path>?key=<key>&mode=<mode>:
// mode 1 (the default) carries params as URL-encoded JSON in "param", which the native side decodes
// twice; mode 0 leaves them in JsBridge.param[key] for the native side to read.
// Native answers with JsBridge.callback(key, {code, message, data}); each callback runs once.
(function () {
    if (window.JsBridge) {
        return;
    }
    var seq = 0;
    var callbacks = {};
    window.JsBridge = {
        param: {},
        call: function (path, params, callback, mode) {
            var key = 'cb_' + (++seq) + '_' + new Date().getTime();
            mode = mode === 0 ? 0 : 1;
            callbacks[key] = callback;
            var url = 'foresee://native' + path + '?key=' + encodeURIComponent(key) + '&mode=' + mode;
            if (mode === 0) {
                JsBridge.param[key] = params || {};
            } else if (params) {
                url += '&param=' + encodeURIComponent(encodeURIComponent(JSON.stringify(params)));
            }
            window.location.href = url;
            return key;
        },
        callback: function (key, result) {
            var callback = callbacks[key];
            delete callbacks[key];
            delete JsBridge.param[key];
            if (typeof callback === 'function') {
                callback(result);
            }
        },
        download: function (data, suffix) {
            JsBridge.call('/file/download', {url: 'data:;base64,' + data, type: suffix});
        }
    };
})();
