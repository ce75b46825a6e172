#!/bin/bash
# One-time machine setup (Debian): aapt + API-29 framework-res + unzip for the resource step,
# espeak-ng and sox are not needed to build (the server's audio files are checked in).
set -e
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null && exit 0
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res unzip
