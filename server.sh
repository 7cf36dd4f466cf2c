#!/usr/bin/env bash
# Starts the stand-in server (see README): builds the mod, then runs the launcher in ./run with the
# Java options given (e.g. -Dpoison_dragons.autotest.spawn_dragons=true); arguments after -- go to the
# launcher (e.g. -- --client).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -ntp -Dstyle.color=never compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run
java_options=()
while [[ $# -gt 0 && "$1" != "--" ]]; do java_options+=("$1"); shift; done
[[ $# -gt 0 ]] && shift
exec java "${java_options[@]}" -cp "target/classes:$(cat target/classpath.txt)" net.minecraftforge.server.ServerLauncher --gameDir run "$@"
