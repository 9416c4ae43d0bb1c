#!/usr/bin/env bash
# Starts the app in its host (Robolectric) with the backend stand-in on this machine, and prints
# each screen and dialog it reaches. Usage: build/start.sh [ActivityName]
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f build/gen/resources.ap_ ] || build/prepare.sh
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.start="${1:-HGHFirsthActivity}" 2>&1 \
  | grep -v -e '^\[Robolectric\] WARN' -e '^$'
