#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): Maven puts no AAR on a class path, so this
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), then
# links the app's res with every AAR's res through Debian's aapt2 into R classes for the app and
# each library package, and the resource APK that Robolectric loads (target/resources.ap_).
set -euo pipefail
T=$1; FR=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/res-compiled" "$T/generated-sources/r"
list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
unpack() { # aar, class output folder
  local d="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || true; }
    done
    touch "$d/.unpacked"
  fi
  echo "$d"
}
main=$(list "$T/aars-main.txt")
pkgs=(); links=()
for a in $main; do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$T/res-compiled/$(basename "$d").zip"
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    links+=(-R "$z")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for a in $(list "$T/aars-test.txt"); do
  grep -qxF "$a" <(printf '%s\n' $main) || unpack "$a" "$T/test-classes" >/dev/null
done
rm -f "$T/res-compiled/app.zip"
aapt2 compile --dir "$top/src/main/res" -o "$T/res-compiled/app.zip"
pkgs+=(com.example.beowulfwebrtc)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.dorsatia.vntaxi | paste -sd:)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt2 link -I "$FR" --manifest "$top/src/main/AndroidManifest.xml" "${links[@]}" \
  -R "$T/res-compiled/app.zip" --auto-add-overlay --extra-packages "$extra" "${assets[@]}" \
  --java "$T/generated-sources/r" -o "$T/resources.ap_"
