#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library's AARs (classes into
# target/classes, Robolectric's test AARs into target/test-classes), runs Debian's aapt to make
# R.java and the resource apk, and writes the config by which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
res_args=()
packages=()

unpack() { # $1: folder of AARs, $2: class output folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

gen=$target/aapt/gen
rm -rf "$gen" "$target/aapt/r" && mkdir -p "$gen" "$target/aapt/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    ${extra:+--extra-packages "$extra"} \
    -J "$gen" -F "$target/aapt/resources.ap_"
# Only R.java: aapt's Manifest.java would clash with the source's own.
(cd "$gen" && find . -name R.java -exec cp --parents {} "$target/aapt/r" \;)

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=poke.radar.scanner
PROPS
