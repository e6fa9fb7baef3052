#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars, puts their classes into $1/classes, and links
# their resources and the app's with Debian's aapt2 into $1/generated-sources/r and $1/res.
set -euo pipefail
T=$1 FW=$2
cd "$(dirname "$0")/.."
mkdir -p "$T/aar" "$T/res-flat" "$T/classes" "$T/generated-sources/r" "$T/res"
libs=() pkgs=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar) d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
  fi
  [ -f "$T/res-flat/$n.zip" ] && libs+=(-R "$T/res-flat/$n.zip")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml "${libs[@]}" -R "$T/res-flat/app.zip" \
  --auto-add-overlay --extra-packages "$extra" --java "$T/generated-sources/r" -o "$T/res/resources.ap_"
