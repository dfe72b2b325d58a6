#!/usr/bin/env bash
# Unpacks each AAR (for aapt: res/, AndroidManifest.xml) and merges its classes into one folder.
# Usage: unpack-aars.sh AAR_DIR UNPACK_DIR CLASSES_DIR
set -euo pipefail
src=$1 dest=$2 classes=$3
mkdir -p "$dest" "$classes"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$dest/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 knows neither aapt2's <id name="x"/> shorthand nor attributes newer than API 29.
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#[[:space:]]android:lStar="[^"]*"##g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
  fi
  touch "$dir/.done"
done
rm -rf "$classes/META-INF/"*.SF "$classes/META-INF/"*.RSA "$classes/META-INF/"*.DSA "$classes/module-info.class"
