#!/usr/bin/env bash
# Starts the app under Robolectric against the server replacement and plays the commands in the
# given file, or standard input when none is given (see README). Screens go to target/screens.
# The app's log (stderr) is left out; the build's errors show.
set -euo pipefail
cd "$(dirname "$0")"
input=$(mktemp)
trap 'rm -f "$input"' EXIT
cat "${1:-/dev/stdin}" > "$input"
rm -rf target/screens
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dinput="$input" \
    -Dsurefire.printSummary=false 2>/dev/null | sed 's/\x1b\[[0-9;]*m//g' \
    | grep -a -E '^(==|  |--|> |!!|\[SMS\]|\[ERROR\]|unknown|no (view|wheel|entry|picker))' || true
