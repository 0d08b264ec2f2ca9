#!/usr/bin/env bash
# Compiles the app's manifest and resources with the AARs' resources into R classes and a resource
# package, and tells Robolectric where they are.  Usage: aapt.sh <repo root> <app target dir>
set -euo pipefail
root=$1; target=$2; aar=$root/build/libs/target/aar
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=()
while read -r d; do args+=(-S "$d"); done < "$aar/resdirs.txt"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(paste -sd: "$aar/packages.txt")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.gm.scan.counts
PROPS
