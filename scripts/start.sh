#!/usr/bin/env bash
# Start command: runs the API stand-in (stubs/server) on this machine, then the app under
# Robolectric, its host here (src/example/java/com/ps/func/StartApp.kt): MainActivity, the
# agreement tapped as a user would, then the main screen's texts and target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port="${API_PORT:-8089}"
java stubs/server/ApiStandIn.java "$port" &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
mvn -B -q -Pstart test -Dapi.port="$port"
