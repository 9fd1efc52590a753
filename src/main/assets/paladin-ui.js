// @hll/paladin: the node types a page is built from. Each takes its properties (frame, style,
// content, on... handlers) and its children.
function node(type) {
  return function (props, children) {
    return {type: type, props: props || {}, children: children || []};
  };
}
module.exports = {
  View: node(0), Text: node(1), Image: node(2), Button: node(3), ListItem: node(8), List: node(9),
  PullRefresh: node(10), Scroller: node(11), Input: node(14), Loading: node(15), Switch: node(17),
  LoadMore: node(18), ViewPager: node(100), Section: node(-100)
};
