#!/bin/bash
# Turns the AARs that Maven copied to target/aars into what javac and Robolectric use:
# their classes unzipped into target/classes, one aapt run over the app's and their res/
# (R for every package, target/resources.ap_), and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
res=()
pkgs=()
for aar in $T/aars/*.aar; do
    d=${aar%.aar}
    [ -d "$d" ] || unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -n "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --min-sdk-version 21 --target-sdk-version 29
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=target/resources.ap_
android_custom_package=com.lorlenor.pinkedu
PROPS
