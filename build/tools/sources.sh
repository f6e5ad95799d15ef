#!/usr/bin/env bash
# Copies the app's sources into the build, minus what build/left-out.txt lists (paths under
# src/main/java, folders or files, one per line; '#' starts a comment).
# Usage: sources.sh <src/main/java> <left-out list> <out dir>
set -euo pipefail
src=$1; list=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
cp -r "$src"/. "$out"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while read -r p; do
  [ -n "$p" ] && rm -rf "$out/$p"
done
echo "sources: $(find "$out" -name '*.kt' | wc -l) .kt, $(find "$out" -name '*.java' | wc -l) .java"
