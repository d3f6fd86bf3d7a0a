#!/usr/bin/env bash
# The start: runs the stand-in backend on 127.0.0.1 and launches the app under Robolectric against it
# (src/test/java/is/spatula/manager/StartApp.kt). PORT picks the backend's port (default 8787).
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/install-tools.sh
port=${PORT:-8787}
node stubs/backend/server.js "$port" > /tmp/spatula-backend.log 2>&1 &
backend=$!
trap 'kill $backend' EXIT
mvn -B -q clean test -Dtest=StartApp -Dapi.host="http://127.0.0.1:$port/api/v1/" \
  -DAI_BRIEF_URL="http://127.0.0.1:$port/ai/"
