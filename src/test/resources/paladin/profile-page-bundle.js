var ui = Paladin.require('@hll/paladin');
Paladin.registerPage('HLLProfilePersonInfoPage-bundle.js', function (vc) {
  var driver = '';
  return {
    render: function () {
      return ui.View({}, [ui.Button({id: 'driver', text: 'Driver ' + driver, height: 44, enable: true, onClick: function () {
        Paladin.bridge(vc, 'hllAccount', 'driverId', {}, function (data, ok) {
          driver = ok ? data.driverId : 'failed';
          Paladin.needLayout(vc);
        });
      }})]);
    }
  };
});
