// Paladin's JavaScript runtime: modules, page controllers (one per native host), layout of a
// page's node tree into the frames the native side paints, actions, bridge calls, timers.
var Paladin = (function () {
  var modules = {}, pages = {}, lastPage = null, vcs = {};
  var timers = {}, timerSeq = 0, callbacks = {}, callbackSeq = 0;

  function textSize(vc, node, width) {
    var p = node.props;
    return nativeSizeToFit({hostId: vc.hostId, type: 1, text: String(p.text || ''), textSize: p.textSize || 14,
      numberOfLines: p.numberOfLines === undefined ? 1 : p.numberOfLines, width: width});
  }

  // Children without a y are stacked under each other; sizes not given fill the parent's width
  // and, for text, follow the measured text.
  function layout(vc, node, x, y, parentWidth, key) {
    var p = node.props, out = {}, k;
    for (k in p) {
      if (typeof p[k] !== 'function') { out[k] = p[k]; }
    }
    var width = p.width === undefined ? parentWidth : p.width;
    var height = p.height;
    if (height === undefined && node.type === 1) {
      var size = textSize(vc, node, width);
      height = size.height;
      if (p.width === undefined && (p.numberOfLines === undefined || p.numberOfLines === 1)) { width = Math.min(size.width, parentWidth); }
    }
    out.type = node.type;
    out.hostId = vc.hostId;
    out.viewId = p.id || key;
    out.x = p.x === undefined ? x : p.x;
    out.y = p.y === undefined ? y : p.y;
    out.width = width;
    var actions = [];
    for (k in p) {
      if (typeof p[k] === 'function' && k.indexOf('on') === 0) {
        var action = k === 'onClick' ? 'click' : k === 'onLongPress' ? 'longPress' : k.charAt(2).toLowerCase() + k.substring(3);
        if (k === 'onSwitch' || k === 'onScroll' || k === 'onScrollEnd' || k === 'onPullDown' || k === 'onLoadMore') { action = k; }
        actions.push(action);
        vc.handlers[out.viewId + ':' + action] = p[k];
      }
    }
    out.actions = actions;
    if (node.children.length) {
      var top = 0;
      out.subviews = [];
      for (var i = 0; i < node.children.length; i++) {
        var child = layout(vc, node.children[i], 0, top, width, key + '.' + i);
        out.subviews.push(child);
        top = child.y + child.height;
      }
      if (height === undefined) { height = top; }
    }
    out.height = height === undefined ? 0 : height;
    return out;
  }

  var P = {
    registerModule: function (name, exports) { modules[name] = exports; return exports; },
    require: function (name) {
      if (!(name in modules) && !nativeRequire(name)) { throw new Error('Paladin: no module ' + name); }
      return modules[name];
    },
    registerPage: function (name, Page) { pages[name] = Page; lastPage = Page; },
    createVC: function (hostId, pageName, options, intentData) {
      var vc = {hostId: hostId, pageName: pageName, options: options, intentData: intentData, state: -1, handlers: {}};
      vc.page = (pages[pageName] || lastPage)(vc);
      vcs[hostId] = vc;
    },
    dispatchLayoutByNative: function (hostId) {
      var vc = vcs[hostId];
      vc.handlers = {};
      return layout(vc, vc.page.render(), 0, 0, vc.options.width, '0');
    },
    dispatchActionByNative: function (hostId, event) {
      var vc = vcs[hostId], handler = vc && vc.handlers[event.id + ':' + event.action];
      if (handler) { handler(event.param || {}); }
    },
    setVCState: function (hostId, args) {
      var vc = vcs[hostId];
      if (vc) {
        vc.state = args.state;
        if (vc.page.onStateChange) { vc.page.onStateChange(args.state); }
      }
    },
    destroyVC: function (hostId) { delete vcs[hostId]; },
    invokeCallback: function (hostId, id, data, success) {
      var callback = callbacks[id];
      delete callbacks[id];
      if (callback) { callback(data, success); }
    },
    callTimerCallback: function (id) {
      var fn = timers[id];
      delete timers[id];
      if (fn) { fn(); }
    },
    setTimeout: function (fn, ms) {
      var id = ++timerSeq;
      timers[id] = fn;
      nativeSetTimeout(ms || 0, id);
      return id;
    },
    bridge: function (vc, module, method, params, callback) {
      var id = '';
      if (callback) { id = 'cb' + (++callbackSeq); callbacks[id] = callback; }
      nativeBridge(vc.hostId, module, method, params || {}, id);
    },
    needLayout: function (vc) { nativeBridge(vc.hostId, 'vc', 'needLayout', {}, ''); },
    log: function (msg, level) { paladinLog(String(msg), level === undefined ? 2 : level); }
  };
  return P;
})();
