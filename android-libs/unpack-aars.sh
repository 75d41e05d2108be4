#!/bin/sh
# Unzips each AAR that copy-dependencies left in <target>/aars: its res/ stays beside it for aapt,
# its classes.jar and libs/*.jar go into <target>/classes for kotlinc, javac and Robolectric.
set -e
cd "$1"
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
done
