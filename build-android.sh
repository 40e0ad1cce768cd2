#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts the AARs' classes on the class path, makes R for
# the app and each library with Debian's aapt, BuildConfig, and Robolectric's test_config.properties.
# Usage: build-android.sh <build dir> <flavor> <debug>
set -euo pipefail
ROOT="$(cd "$(dirname "$0")" && pwd)"
BUILD="$1"; FLAVOR="$2"; DEBUG="$3"
PKG=com.rentaren.timeslive
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
A="$BUILD/android"
rm -rf "$A" "$BUILD/generated-sources/r"
mkdir -p "$A/aar" "$A/app-res" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/r"

# AARs: classes to the class path (test-only ones to test-classes), res/ kept for aapt.
RES_ARGS=(); PACKAGES=(com.cosmos.sdk)
for scope in main test; do
    out="$BUILD/classes"; [ "$scope" = test ] && out="$BUILD/test-classes"
    for f in "$BUILD/aar/$scope"/*.aar; do
        [ -f "$f" ] || continue
        d="$A/aar/$(basename "$f" .aar)"
        [ -d "$d" ] && continue
        unzip -qo "$f" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
        if [ "$scope" = main ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
            # aapt v1 does not take <id name=".."/> or format on android: attrs in a styleable.
            find "$d/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
                -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
                -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g'
            find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
            RES_ARGS+=(-S "$d/res")
            PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done

# App resources (a copy, so that forward @id references can be made @+id).
cp -r "$ROOT/src/main/res/." "$A/app-res/"
find "$A/app-res" -name '*.xml' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'

# Manifest: the app's, plus the Firebase component registrars of the AARs.
REGISTRARS=$(cat "$A"/aar/*/AndroidManifest.xml | tr '\n' ' ' | grep -o '<meta-data[^>]*com\.google\.firebase\.components:[^>]*>' | sort -u || true)
awk -v reg="$REGISTRARS" '/<\/application>/ {
    print "        <service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">"
    print "            " reg
    print "        </service>"
} { print }' "$ROOT/src/main/AndroidManifest.xml" > "$A/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$A/AndroidManifest.xml" -I "$FRAMEWORK" -S "$A/app-res" "${RES_ARGS[@]}" \
    -J "$BUILD/generated-sources/r" -F "$A/resources.ap_" \
    --custom-package "$PKG" --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    --output-text-symbols "$A"

mkdir -p "$BUILD/generated-sources/r/com/rentaren/timeslive"
cat > "$BUILD/generated-sources/r/com/rentaren/timeslive/BuildConfig.java" <<EOF
package $PKG;

public final class BuildConfig {
    public static final boolean DEBUG = $DEBUG;
    public static final String APPLICATION_ID = "$PKG";
    public static final String FLAVOR = "$FLAVOR";
    public static final int VERSION_CODE = 96;
    public static final String VERSION_NAME = "1.4.3";
}
EOF

mkdir -p "$BUILD/test-classes/com/android/tools"
{
    echo "android_merged_manifest=$A/AndroidManifest.xml"
    echo "android_resource_apk=$A/resources.ap_"
    echo "android_custom_package=$PKG"
    if [ -d "$ROOT/src/main/assets" ]; then echo "android_merged_assets=$ROOT/src/main/assets"; fi
} > "$BUILD/test-classes/com/android/tools/test_config.properties"
