#!/usr/bin/env bash
# Starts the app: MainActivity under Robolectric (its host here) against the replacement server in
# stubs/, saves a picture of the Home screen to target/home.png and prints the texts on screen.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
