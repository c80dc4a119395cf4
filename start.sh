#!/usr/bin/env bash
# Starts the app: the stub API server on a free localhost port, BaseApplication and MainActivity under
# Robolectric pointed at it; prints what the screen shows and, on x86_64, writes target/start-screen.png.
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.args=-Drobolectric.graphicsMode=$mode
