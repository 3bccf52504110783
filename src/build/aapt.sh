#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: each classes.jar (and libs/*.jar)
# goes into target/classes (test scope: target/test-classes), and Debian's aapt compiles the app's res
# with every library's res into target/resources.ap_ and one R class per package.
set -euo pipefail
t=target
res=() pkgs=()
for f in "$t"/aars/compile/*.aar "$t"/aars/test/*.aar; do
    [ -e "$f" ] || continue
    d=$t/aar/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    out=$t/classes
    case "$f" in */test/*) out=$t/test-classes ;; esac
    mkdir -p "$out"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d "$out"
    done
    case "$f" in */compile/*)
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)") ;;
    esac
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
