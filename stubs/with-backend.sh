#!/usr/bin/env bash
# Runs a command with the backend stand-in (stubs/Backend.java) up on 127.0.0.1:443, then stops it.
# The first run makes the stand-in's certificate with keytool (its names are those of stubs/hosts)
# and a trust store holding it, which the test JVM is pointed at (pom.xml, backend.jvm).
# Usage: bash stubs/with-backend.sh <command...>
set -u
cd "$(dirname "$0")/.."
dir=target/backend
mkdir -p "$dir"
if [ ! -f "$dir/trust.p12" ]; then
    san=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
        -ext "SAN=$san,ip:127.0.0.1" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1 &&
    keytool -exportcert -rfc -alias backend -keystore "$dir/server.p12" -storepass changeit -file "$dir/backend.cer" >/dev/null 2>&1 &&
    keytool -importcert -noprompt -alias backend -file "$dir/backend.cer" -keystore "$dir/trust.p12" \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1 || exit 1
fi
java stubs/Backend.java 443 "$dir/server.p12" changeit stubs/content.tsv stubs/placeholder.png "$dir/mail.txt" \
    >"$dir/backend.log" 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 1 60); do
    grep -q listening "$dir/backend.log" && break
    kill -0 $backend 2>/dev/null || { cat "$dir/backend.log"; exit 1; }
    sleep 0.5
done
"$@"
