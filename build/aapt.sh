#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AAR dependencies (their classes into target/classes), makes the
# R classes of the apps and of the AARs with Debian's aapt in one run, the resource file that Robolectric
# reads, and Robolectric's test_config.properties.
set -euo pipefail
target=$1
work=$target/aar-unpacked
rm -rf "$work"
mkdir -p "$target/classes" "$target/generated-sources/r" "$work" "$target/test-classes/com/android/tools"
res=()
packages=unnamed:com.ralnelor
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velromex.velromex
PROPS
