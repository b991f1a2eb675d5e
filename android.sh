#!/usr/bin/env bash
# The Android step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars-main and target/aars-test, merges their classes into one jar each, makes R and the
# resource apk with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/robolectric-config"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/robolectric-config/com/android/tools"
res=() pkgs=()
for kind in main test; do
  classes=$t/aar/classes-$kind
  mkdir -p "$classes"
  for a in "$t"/aars-$kind/*.aar; do
    n=$(basename "$a" .aar)
    [ "$kind" = test ] && [ -e "$t/aars-main/$n.aar" ] && continue
    d=$t/aar/$n
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$classes"
    done
    if [ "$kind" = main ] && [ -s "$d/R.txt" ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  rm -rf "$classes/META-INF"
  jar cf "$t/aar-$( [ $kind = main ] && echo classes || echo test-classes ).jar" -C "$classes" .
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F "$t/resources.ap_"
cat > "$t/robolectric-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.brisalor.DhikrReminder
EOF
