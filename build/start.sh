#!/bin/bash
# Starts the app as its host would, under Robolectric, with the replacement server: launches the launcher
# activity and prints the texts that show; where Robolectric's native graphics loads (x86), writes
# target/screen.png. Extra arguments go to Maven, e.g. -Dxdy.tap=我的 (tap a text) or -Dxdy.location=lat,lng,city,adCode.
cd "$(dirname "$0")/.."
case "$(uname -m)" in x86_64|amd64) m=withPicture ;; *) m=textsOnly ;; esac
exec bash build/with-server.sh mvn -q -B test -Dtest="Start#$m" -Dxdy.location=30.6466,104.0479,成都市,510107 "$@"
