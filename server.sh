#!/usr/bin/env bash
# Starts the stand-in server (see README): builds the mod, then runs the launcher in ./run with the
# Java options given (e.g. -Dpoison_dragons.autotest.spawn_dragons=true).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -ntp -Dstyle.color=never compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run
exec java "$@" -cp "target/classes:$(cat target/classpath.txt)" net.minecraftforge.server.ServerLauncher --gameDir run
