#!/bin/sh
# Unpacks the support library's AARs (copied to target/aars by Maven) into target/classes and builds
# R and the compiled resources (target/aapt/app.ap_) with Debian's aapt. Argument: framework-res.apk.
set -e
cd "$(dirname "$0")"
top=$(pwd)
t=$top/target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/aapt"
res="-S $top/src/main/res"
pkgs=""
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    fi
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" $res \
    -A "$top/src/main/assets" -I "$1" -J "$t/generated-sources/r" \
    --extra-packages "${pkgs#:}" -F "$t/aapt/app.ap_"
