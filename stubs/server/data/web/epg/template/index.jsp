<!DOCTYPE html>
<!-- Stand-in EPG template page (the content server's MV page): the app lays its own video window over
     the page (bridge AndroidVideo), opens elements (AndroidAppWeb) and closes the page (AndroidWebView);
     it calls the functions below with the player's state and the keys. -->
<html>
<head>
<meta charset="utf-8">
<title>MV放映厅</title>
<style>
  body { margin: 0; background: #1d3557; color: #fff; font: 28px sans-serif; }
  h1 { margin: 30px 60px; font-size: 36px; }
  #list { position: absolute; left: 900px; top: 120px; width: 320px; }
  .item { padding: 12px 20px; margin-bottom: 10px; background: #457b9d; }
  .item.on { background: #e63946; }
</style>
</head>
<body>
<h1>MV放映厅</h1>
<div id="list"></div>
<script>
  var items = [
    {eleType: 'res', eleValue: 'm001', resType: 1, name: '晨光里的你'},
    {eleType: 'res', eleValue: 'm003', resType: 1, name: '夏夜晚风'},
    {eleType: 'res', eleValue: 'm004', resType: 1, name: '城市灯火'}
  ];
  var current = 0;

  function show() {
    var html = '';
    for (var i = 0; i < items.length; i++) {
      html += '<div class="item' + (i == current ? ' on' : '') + '">' + items[i].name + '</div>';
    }
    document.getElementById('list').innerHTML = html;
  }

  function play(i) {
    current = (i + items.length) % items.length;
    show();
    AndroidVideo.playResCode(items[current].eleValue, items[current].resType);
  }

  // from the app
  function onPrepared() { AndroidVideo.start(); }
  function onCompletion() { play(current + 1); }
  function onPause() { AndroidVideo.pause(); }
  function onResume() { AndroidVideo.resume(); }
  function notifyVip(vip) { document.title = vip ? 'MV放映厅 VIP' : 'MV放映厅'; }

  // the remote: up and down pick a video, OK opens it in the app's player
  document.onkeydown = function (e) {
    if (e.keyCode == 38) {
      play(current - 1);
    } else if (e.keyCode == 40) {
      play(current + 1);
    } else if (e.keyCode == 13) {
      AndroidAppWeb.onClickElement(JSON.stringify(items[current]));
    }
  };

  // the page's 1280 x 720 layout; the app scales it to the screen
  AndroidVideo.initParams(60, 120, 800, 450);
  play(0);
</script>
</body>
</html>
