#!/usr/bin/env bash
# Starts the app under Robolectric against the server replacement and plays the commands in the
# given file, or standard input when none is given (see README). Screens go to target/screens.
set -euo pipefail
cd "$(dirname "$0")"
input=$(mktemp)
trap 'rm -f "$input"' EXIT
cat "${1:-/dev/stdin}" > "$input"
rm -rf target/screens
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dinput="$input" \
    -Dsurefire.printSummary=false 2>&1 | grep -E '^(==|  |--|> |!!|\[SMS\]|unknown|no view)' || true
