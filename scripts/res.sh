#!/bin/sh
# Unpacks each AAR (classes.jar, res, manifest) and runs Debian's aapt over the app's and the AARs'
# resources and the app's assets, writing R for com.drip.live, for every AAR package and for the other
# R packages the code imports, all with one set of ids.  $1 = target dir, $2 = basedir
set -e
cd "$1/aar"
S=""
P="com.Zalveren.ChatRoom:com.tg.page:com.tg.kid:butterknife:io.agora.rtc"
for f in *.aar; do
  mkdir -p "x/$f" && (cd "x/$f" && jar xf "../../$f" classes.jar res AndroidManifest.xml)
  if [ -d "x/$f/res" ]; then
    S="$S -S x/$f/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$f/AndroidManifest.xml" | head -1)"
    find "x/$f/res" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]+)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
  fi
done
mkdir -p ../gen ../classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$2/src/main/AndroidManifest.xml" -S "$2/src/main/res" -A "$2/src/main/assets" $S -I /usr/share/android-framework-res/framework-res.apk -J ../gen -F ../resources.ap_ --extra-packages "$P"
printf "android_resource_apk=$1/resources.ap_\nandroid_merged_manifest=$2/src/main/AndroidManifest.xml\nandroid_custom_package=com.drip.live\n" > ../classes/com/android/tools/test_config.properties
