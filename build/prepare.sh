#!/usr/bin/env bash
# Runs before Maven: unpacks the AARs (Maven has no archiver for .aar), merges their classes into
# build/gen/aar-classes.jar, and runs Debian's aapt for R (app and libraries) and the resource apk
# that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
gen=$root/build/gen
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"
mkdir -p "$gen/libs" "$gen/aar" "$gen/classes" "$gen/r" "$gen/test-config/com/android/tools"
mvn -q -f build/aars.xml dependency:copy-dependencies -DoutputDirectory="$gen/libs"
res=()
packages=()
for aar in "$gen"/libs/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$gen/aar/$name"
  [ -f "$gen/aar/$name/classes.jar" ] && unzip -qo "$gen/aar/$name/classes.jar" -d "$gen/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$gen/aar/$name/res" ] && [ -n "$(ls -A "$gen/aar/$name/res")" ]; then
    res+=(-S "$gen/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$gen/aar/$name/AndroidManifest.xml" | head -n 1)")
  fi
done
for jar in "$gen"/libs/*.jar; do unzip -qo "$jar" -d "$gen/classes" -x 'META-INF/*' 2>/dev/null || true; done
(cd "$gen/classes" && jar cf "$gen/aar-classes.jar" .)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" -J "$gen/r" -F "$gen/resources.ap_"
cat > "$gen/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$gen/resources.ap_
android_custom_package=torrilor.xiaoshuo3
PROPS
