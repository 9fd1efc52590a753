var ui = Paladin.require('@hll/paladin');
Paladin.registerPage('TestPage', function (vc) {
  var city = 'none';
  return {
    render: function () {
      return ui.View({backgroundColor: '#FFFFFF'}, [
        ui.Text({id: 'title', text: 'Hello ' + vc.intentData.name, textSize: 16}),
        ui.Button({id: 'city', text: 'City: ' + city, height: 44, enable: true, onClick: function () {
          Paladin.bridge(vc, 'network', 'request', {method: 'city', params: {id: 7}}, function (data, ok) {
            city = ok ? data.name : 'failed';
            Paladin.needLayout(vc);
          });
        }}),
        ui.Switch({id: 'push', width: 60, height: 32, on: true}),
        ui.Input({id: 'remark', height: 40, hint: 'Remark'})
      ]);
    }
  };
});
