#!/usr/bin/env bash
# Compiles every file under src/main/java, the exclusion list ignored, in target/all (or $BUILD_DIR), and prints the
# number of errors: kotlinc's first, then javac's (javac runs only once Kotlin compiles), then per-folder counts.
# The log stays in <build dir>/compile.log. Usage: tools/count-errors.sh
cd "$(dirname "$0")/.." || exit 1
dir=${BUILD_DIR:-$PWD/target/all}
mkdir -p "$dir"
mvn -q -B -DskipTests compile -Dbuild.dir="$dir" -Dexcluded.list=/dev/null > "$dir/compile.log" 2>&1
kotlin=$(grep -cE '\.kt:[0-9]+:[0-9]+: error:|^error:' "$dir/compile.log")
java=$(grep -oE '^\[ERROR\] /.*\.java:\[[0-9]+,[0-9]+\]' "$dir/compile.log" | sort -u | wc -l)
echo "kotlin errors: $kotlin"
echo "javac errors: $java$([ "$kotlin" -gt 0 ] && echo ' (javac runs once Kotlin compiles)')"
grep -E '\.kt:[0-9]+:[0-9]+: error:|^\[ERROR\] /' "$dir/compile.log" |
  grep -oE 'included-src/[^:]*\.(kt:[0-9]+:[0-9]+|java:\[[0-9]+,[0-9]+\])' | sort -u |
  sed 's#.*included-src/##; s#/[^/]*$##' | sort | uniq -c | sort -rn
