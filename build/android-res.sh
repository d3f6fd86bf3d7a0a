#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the resources with Debian's aapt2.
#   android-res.sh main|test <build dir>
set -euo pipefail
mode=$1; out=$(realpath -m "$2"); cd "$(dirname "$0")/.."
unpack() { # aar dir, classes dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    x="$1/x/$(basename "$aar" .aar)"
    [ -d "$x" ] || { mkdir -p "$x"; unzip -qo "$aar" -d "$x"; }
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
if [ "$mode" = test ]; then
  unpack "$out/aars/test" "$out/test-classes"
  mkdir -p "$out/test-classes/com/android/tools"
  printf 'android_resource_apk=%s\nandroid_custom_package=is.spatula.manager\n' "$out/resources.ap_" \
    > "$out/test-classes/com/android/tools/test_config.properties"
  exit 0
fi
unpack "$out/aars/main" "$out/classes"
res="$out/res"; mkdir -p "$res"
links=(); pkgs=()
for x in "$out"/aars/main/x/*/; do
  n=$(basename "$x")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    [ -f "$res/$n.zip" ] || aapt2 compile --dir "$x/res" -o "$res/$n.zip"
    links+=(-R "$res/$n.zip")
  fi
  p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
if [ ! -f "$res/framework.zip" ]; then
  fw=$(mktemp -d); unzip -qo "$out"/framework/android-all-*.jar resources.arsc AndroidManifest.xml -d "$fw"
  (cd "$fw" && zip -q "$res/framework.zip" resources.arsc AndroidManifest.xml)
fi
rm -rf "$res/app.zip" "$out/r"; aapt2 compile --dir src/main/res -o "$res/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'is.spatula.manager' | paste -sd: -)
aapt2 link --auto-add-overlay -I "$res/framework.zip" --manifest src/main/AndroidManifest.xml \
  "${links[@]}" -R "$res/app.zip" --java "$out/r" --extra-packages "$extra" -o "$out/resources.ap_"
# The given R.java stays the app's R; the libraries' R classes are compiled beside it.
rm -f "$out/r/is/spatula/manager/R.java"
cp -r "$out/r/." "$out/src-main/"
