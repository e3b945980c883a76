#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): explodes the AARs that Maven resolved but puts on no class path,
# builds R and the resource package with Debian's aapt, writes Robolectric's test config, and copies the sources that
# compile (src/main/java and stubs/java, less the paths in the exclusion list) to the folder that kotlinc and javac read.
# Usage: prepare.sh <build dir> <exclusion list>
set -euo pipefail
target=$1
excluded=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar"

# Each AAR gets a folder named after its whole repository path (two are both called runtime-1.1.1.aar). The class
# folders start empty each time, so no class of a file that has left the build stays behind.
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$target/classes" "$target/test-classes"
unpack() {
  local dir=$target/aar/$(echo "$1" | sed 's#.*/repository/##; s#\.aar$##; s#/#_#g')
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"; }
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  echo "$dir"
}

main=$(tr ':' '\n' < "$target/aars-main.txt" | sed '/^$/d')
res_args=()
packages=()
for f in $main; do
  dir=$(unpack "$f" "$target/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# Test-only AARs (androidx.test's monitor and friends, brought by Robolectric): classes only.
for f in $(tr ':' '\n' < "$target/aars-all.txt" | sed '/^$/d'); do
  echo "$main" | grep -qxF "$f" || unpack "$f" "$target/test-classes" > /dev/null
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -A "$root/src/main/assets" \
  -S "$root/src/main/res" "${res_args[@]}" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sellerex.id
PROPS

src=$target/included-src
rm -rf "$src" && cp -r "$root/src/main/java" "$src"
# the stand-ins of outside code (stubs/java) compile with the main code, and can be listed too
cp -r "$root/stubs/java/." "$src/"
{ grep -v '^\s*\(#\|$\)' "$excluded" || true; } | while read -r path; do rm -f "$src/$path"; done
