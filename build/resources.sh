#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support library aars copied to target/aars, puts
# their classes into target/classes, and runs aapt over the app's and the aars' resources: the R
# classes (target/res/r) and the resources apk that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
mkdir -p "$target/res/r" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$target"/aars/*.aar; do
  d="$target/aars/$(basename "$aar" .aar)"
  rm -rf "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/res/r" -F "$target/res/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalbeto.airballoonphotoframe\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/res/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
