#!/bin/bash
# Compiles the local replacement server (stubs/server, JDK only) into target/server and runs it in the
# foreground on 127.0.0.1: HTTPS 443 (target/certs/server.p12, made by build/certs.sh), HTTP 10504.
# usage: stubs/server/serve.sh [more.json]   (further rows of data.json's lists; the tests give theirs)
set -euo pipefail
cd "$(dirname "$0")/../.."
bash build/certs.sh build/hosts target/certs
mkdir -p target/server
javac -encoding UTF-8 -nowarn -d target/server stubs/server/*.java
exec java -Dfile.encoding=UTF-8 -cp target/server Server stubs/server target/certs/server.p12 "$@"
