#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars, puts their classes on
# the class path (<target>/classes), and links their resources and the app's with Debian's aapt2
# into <target>/resources.ap_ and R.java files under <gen dir>.
set -euo pipefail
target=$1; gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$gen" "$target/res-zips"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aars/$name"
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/res-zips/$name.zip"
    res_args+=(-R "$target/res-zips/$name.zip")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
aapt2 compile --dir "$base/src/main/res" -o "$target/res-zips/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -o "$target/resources.ap_" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" --java "$gen" \
  --extra-packages "$extra" --auto-add-overlay \
  "${res_args[@]}" -R "$target/res-zips/app.zip"
