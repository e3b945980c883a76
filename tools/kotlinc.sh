#!/usr/bin/env bash
# Runs in Maven's process-sources phase (see pom.xml): kotlinc over the included sources and R, before javac.
# kotlinc leaves its -d folder off the class path, and the AARs' classes are in target/classes: it writes to
# target/kotlin-classes, copied to target/classes for javac.
# android-all bundles a newer Kotlin standard library than 1.7.21 reads: kotlinc gets a copy without it.
# Usage: kotlinc.sh <build dir> <compile class path> <source dir>... (missing ones are skipped)
set -euo pipefail
target=$1 classpath=$2
shift 2
sources=()
for dir in "$@"; do [ -d "$dir" ] && sources+=("$dir"); done
root=$(cd "$(dirname "$0")/.." && pwd)
android=$(echo "$classpath" | tr ':' '\n' | grep '/android-all-[^/]*\.jar$')
trimmed=$target/kotlinc/android-all-trimmed.jar
if [ ! -f "$trimmed" ] || [ "$android" -nt "$trimmed" ]; then
  cp "$android" "$trimmed" && zip -q -d "$trimmed" 'META-INF/*.kotlin_module' 'kotlin/*'
fi
rm -rf "$target/kotlin-classes"
java -cp "$target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 1.8 -module-name supercellId_release \
  -Xplugin="$target/kotlinc/kotlin-android-extensions-1.7.21.jar" \
  -P plugin:org.jetbrains.kotlin.android:package=com.sellerex.id \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
  -d "$target/kotlin-classes" -classpath "${classpath//$android/$trimmed}" "${sources[@]}"
cp -r "$target/kotlin-classes/." "$target/classes/"
