#!/usr/bin/env bash
# Part of the Maven build (antrun, generate-sources): puts each unpacked AAR's classes on the
# class path (target/classes), hands every res/ to Debian's aapt 1, which writes R.java for the
# app and for every R package the code uses, and the resource APK that Robolectric reads.
set -euo pipefail
base=$1 target=$2 plugin_classpath=$3
aars=$target/aars res_copy=$target/aar-res gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
# R packages of the project's own modules (the app package is the manifest's).
own=com.wellaria.zenverex.cdriver.order:com.wellaria.zenverex.cdriver.ucenter:com.wellaria.zenverex.cdriver.grab
own=$own:com.wellaria.zenverex.cdriver.common:com.wellaria.zenverex.cdriver.home:com.wellaria.zenverex.cdriver.message
own=$own:com.wellaria.zenverex.cdriver.task:com.wellaria.zenverex.cdriver.map:com.wellaria.zenverex.cdriver.main
own=$own:com.wellaria.zenverex.mapbusiness:com.wellaria.zenverex.im:com.wellaria.zenverex.hllwebkit
own=$own:com.wellaria.zenverex.sharesdk:com.wellaria.zenverex.uiwidgetkit:com.wellaria.driver.common
own=$own:com.wellaria.driver.permission:com.wellaria.paladin.sdk.jsruntime:com.ellenia.wp.argus.android
own=$own:welnolor.lib:com.luck.picture.lib:com.megvii.meglive_sdk:com.example.qrcode:com.bigkoo.mypickerview

mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$res_copy"
packages=$own
sources=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir=$target/aar/$name/
  [ -d "$dir" ] || unzip -q "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -q -u -o "$jar" -x 'META-INF/*' -d "$target/classes"
    # Kotlin finds a library's top-level functions (ktx extensions) through its .kotlin_module.
    [ -f "$jar" ] && { unzip -q -u -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 only knows the older <item type="id" name="x"/> form of <id name="x"/>.
    rm -rf "$res_copy/$name" && cp -r "$dir/res" "$res_copy/$name"
    { grep -rlE '<id name=' "$res_copy/$name" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g'
    sources+=(-S "$res_copy/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages=$packages:$pkg
  fi
done
# SmartRefreshLayout's AARs are built against the old support library (an Android build jetifies
# them): their classes get the AndroidX names here.
[ -d "$target/classes/com/scwang" ] && java -cp "$plugin_classpath" "$base/build/Jetify.java" "$target/classes/com/scwang"
# So is arouter-api 1.5.2 (ActivityCompat, Fragment).
[ -d "$target/classes/com/alibaba/android/arouter" ] && java -cp "$plugin_classpath" "$base/build/Jetify.java" "$target/classes/com/alibaba/android/arouter"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${sources[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.wellaria.zenverex.cdriver
PROPS
