#!/usr/bin/env bash
# Installs what a new machine lacks, points the servers' names at this machine, builds and runs all tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update
	apt-get install -y aapt android-framework-res
fi
grep -q "lotto.example push.example" /etc/hosts || echo "127.0.0.1 lotto.example push.example" >> /etc/hosts
mvn -B test
