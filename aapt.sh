#!/usr/bin/env bash
# Unpacks each AAR given as an argument: its classes go to target/classes, its resources join one
# aapt call that writes R.java for the app and each library, and the resource APK Robolectric loads.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
n=0
for aar in "$@"; do
    n=$((n + 1))
    dir=target/aar/$n
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "../aar/$n/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$extra"
