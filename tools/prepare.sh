#!/usr/bin/env bash
# tools/prepare.sh <basedir> <build-dir> <module-packages(:-separated)> <framework-res.apk>
# Runs in generate-sources:
#  1. target/sources: a tree of links to src/main/java, less the files and folders that excluded-sources.txt
#     lists (the one list both compilers respect: javac and kotlinc compile this tree).
#  2. every AAR in target/aar-files/{main,test} unzipped; its classes.jar and libs/*.jar into target/classes
#     (test-only AARs into target/test-classes).
#  3. one aapt call: R.java for every module package and every AAR package, and the resource apk with assets.
set -euo pipefail
base=$1; build=$2; modpkgs=$3; fwres=$4
src=$base/src/main/java; out=$build/sources; aars=$build/aars; gen=$build/generated-sources/r; apk=$build/resources.ap_
mkdir -p "$aars" "$build/classes" "$build/test-classes"

# 1. sources
rm -rf "$out"; mkdir -p "$out"
grep -v '^\s*\(#\|$\)' "$base/excluded-sources.txt" | sed 's|/*\s*$||' | sort -u > "$build/excluded.list" || true
(cd "$base" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \)) | sort | awk '
  NR == FNR { ex[$0] = 1; next }
  { p = $0; keep = 1
    while (p != "") { if (p in ex) { keep = 0; break } ; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) }
    if (keep) print }' "$build/excluded.list" - | while read -r f; do
  rel=${f#src/main/java/}; mkdir -p "$out/$(dirname "$rel")"; ln -s "$base/$f" "$out/$rel"
done

# 2. AARs
unpack() { # <aar> <classes-dest>
  local aar=$1 dest=$2 d=$aars/$(basename "$1" .aar) j
  if [ ! -e "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ] || [ ! -e "$dest/.aars" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$dest"
    done
    touch "$d/.unpacked"
  fi
}
resargs=(-S "$base/src/main/res")
pkgs=$modpkgs
for aar in "$build"/aar-files/main/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$build/classes"
  d=$aars/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for aar in "$build"/aar-files/test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$build/aar-files/main/$(basename "$aar")" ] && unpack "$aar" "$build/test-classes"
done
touch "$build/classes/.aars" "$build/test-classes/.aars"

# 3. aapt, when something changed since the last run
inputs="${resargs[*]} $pkgs"
if [ -f "$apk" ] && [ -f "$gen/.inputs" ] && [ "$(cat "$gen/.inputs")" = "$inputs" ] \
   && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$apk" -print -quit)" ]; then
  exit 0
fi
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" \
     -A "$base/src/main/assets" -I "$fwres" -J "$gen" --extra-packages "$pkgs" -F "$apk"
echo "$inputs" > "$gen/.inputs"
