#!/bin/bash
# Runs a command with the replacement server (stubs/server) up on this machine: makes its certificate,
# starts it unless one already answers on port 443, runs the command, then stops what it started and waits for it to end.
# usage: bash build/with-server.sh [--data more.json] <command...>   e.g. bash build/with-server.sh mvn -B test
#   --data: further rows for the server's data (the tests' users and paid orders)
cd "$(dirname "$0")/.."
mkdir -p target
bash build/certs.sh build/hosts target/certs > target/certs.log || { cat target/certs.log; exit 1; }
pid=; more=()
if [ "$1" = --data ]; then more=("$2"); shift 2; fi
if ! (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
  setsid bash stubs/server/serve.sh "${more[@]}" > target/server.log 2>&1 < /dev/null &
  pid=$!
  for _ in $(seq 150); do grep -q 'server ready' target/server.log && break; sleep 0.2; done
  grep -q 'server ready' target/server.log || { echo "the server did not start:"; cat target/server.log; kill -- -$pid; exit 1; }
fi
"$@"; rc=$?
[ -z "$pid" ] || { kill -- -$pid 2>/dev/null; wait $pid; }
exit $rc
