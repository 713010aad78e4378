#!/usr/bin/env bash
# Builds target/xsb/libj2p_xsb.so, the stand-in of XSB's JNI bridge library (j2p_xsb.c), with
# gcc against the JDK's JNI headers and SWI-Prolog (Debian: swi-prolog-nox).
set -euo pipefail
cd "$(dirname "$0")/../.."
JDK="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p target/xsb
gcc -shared -fPIC -O2 -o target/xsb/libj2p_xsb.so stubs/xsb/j2p_xsb.c \
  -I"$JDK/include" -I"$JDK/include/linux" $(pkg-config --cflags --libs swipl)
