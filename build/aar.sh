#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin in generate-sources): unpacks each AAR that Maven copied to
# target/aars, puts its classes on the class path (target/classes), and makes R for the app and for
# every library package with resources with Debian's aapt, together with target/resources.ap_,
# the resource package Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
target=$1
gen=$2
out=$target/aar
mkdir -p "$gen" "$target/classes" "$out"
res=()
pkgs=()
for aar in "$target"/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  --extra-packages "$extra"
