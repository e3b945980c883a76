#!/usr/bin/env bash
# Compiles every file under src/main/java, the exclusion list aside, in target/all, and prints the number of errors:
# kotlinc's first, then javac's (javac runs only once Kotlin compiles). Per-folder counts follow; the log stays in
# target/all/compile.log. Usage: tools/count-errors.sh
cd "$(dirname "$0")/.." || exit 1
mkdir -p target/all
mvn -q -DskipTests compile -Dbuild.dir="$PWD/target/all" -Dexcluded.list=/dev/null > target/all/compile.log 2>&1
kotlin=$(grep -cE '\.kt:[0-9]+:[0-9]+: error:|^error:' target/all/compile.log)
java=$(grep -cE '^\[ERROR\] /.*\.java:\[[0-9]+,[0-9]+\]' target/all/compile.log)
echo "kotlin errors: $kotlin"
echo "javac errors: $java$([ "$kotlin" -gt 0 ] && echo ' (javac runs once Kotlin compiles)')"
grep -oE '(included-src/|^\[ERROR\] /.*/included-src/)[^:]*\.(kt|java)' target/all/compile.log |
  sed 's#.*included-src/##; s#/[^/]*$##' | sort | uniq -c | sort -rn
