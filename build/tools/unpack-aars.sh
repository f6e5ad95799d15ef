#!/usr/bin/env bash
# Usage: unpack-aars.sh <dir with *.aar> <aars out dir> <classes out dir>
# Unpacks each AAR into <aars out dir>/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml, R.txt)
# and merges every classes.jar + libs/*.jar into <classes out dir> (first one wins on duplicates).
set -euo pipefail
in=$1; out=$2; classes=$3
rm -rf "$out"; mkdir -p "$out" "$classes"
shopt -s nullglob
for f in "$in"/*.aar; do
  d="$out/$(basename "$f" .aar)"; mkdir -p "$d"
  unzip -qq -o "$f" -d "$d"
  rm -rf "$d/jni" "$d/lint.jar" "$d/annotations.zip" "$d/art-profile"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -n "$j" -d "$classes"
  done
done
rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
find "$classes/META-INF" -name module-info.class -delete 2>/dev/null || true
# aapt (v1) only knows API 29 framework resources and no aapt2-only syntax:
#  - rewrite <id name="x"/> to <item type="id" name="x"/>
#  - drop android:lStar (API 31) from styleables and color state lists, and formats given to android: attrs
find "$out" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find "$out" -path '*/res/color*' -name '*.xml' -exec sed -i -E 's#android:lStar="[^"]*"##g' {} +
#  - an attr named twice in one styleable (constraintlayout) is kept once
find "$out" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e \
  's{(<declare-styleable.*?</declare-styleable>)}{my $b=$1; my %s; $b=~s/(<attr name="([^"]+)"[^>]*\/>)/$s{$2}++ ? "" : $1/ge; $b}gse' {} +
#  - a layout that refers to an id before declaring it declares it there (@id/ -> @+id/)
find "$out" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
echo "unpacked $(ls "$out" | wc -l) AARs into $out"
