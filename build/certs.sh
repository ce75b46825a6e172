#!/bin/bash
# Self-signed TLS certificate for the local replacement server (stubs/server), made with the JDK's keytool.
# usage: certs.sh <hosts file> <out dir>
#   <out dir>/server.p12      PKCS12 key store (alias "server", password changeit) for the server
#   <out dir>/server.crt      the certificate (PEM), e.g. for curl --cacert
#   <out dir>/truststore.p12  PKCS12 trust store holding only that certificate (-Djavax.net.ssl.trustStore)
# The SAN lists every name of the hosts file except localhost, plus 127.0.0.1. Reruns only when the
# hosts file is newer than the trust store.
set -euo pipefail
HOSTS=$1; OUT=$2; PASS=changeit
if [ -f "$OUT/truststore.p12" ] && [ "$OUT/truststore.p12" -nt "$HOSTS" ]; then exit 0; fi
rm -rf "$OUT"; mkdir -p "$OUT"
san=$(awk '!/^[[:space:]]*#/ && NF>=2 {for (i=2;i<=NF;i++) if ($i!="localhost") print "dns:" $i}' "$HOSTS" | sort -u | paste -sd, -)
san="$san,ip:127.0.0.1"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=local test server" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$OUT/server.p12" -storepass "$PASS"
keytool -exportcert -rfc -alias server -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.crt"
keytool -importcert -noprompt -alias server -file "$OUT/server.crt" \
  -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass "$PASS"
echo "SAN=$san"
