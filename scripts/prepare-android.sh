#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): puts the support library's classes on the class path,
# makes R and the resource APK with Debian's aapt, and writes the file by which Robolectric finds them.
# It installs nothing: aapt, android-framework-res and unzip come from .ci/run (see README.md).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar")
    dir="$target/aar/unpacked/${name%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # compile-scope AARs go with the app's classes, the test-only ones (Robolectric's) with the tests
    if [ -e "$target/aar/main/$name" ]; then out="$target/classes"; else out="$target/test-classes"; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.welveren.beimnet.ethio_package
PROPS
