#!/usr/bin/env bash
# Run by Maven (generate-sources): the app's sources less left-out.txt, then R and the
# resource apk from src/main/res and the AARs' res/ by Debian's aapt, then the file that
# tells Robolectric where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-included"
mkdir -p "$T/src-included" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | { grep -vxF -f <(grep -v '^#' ../../../left-out.txt | sed '/^$/d') || true; } \
  | xargs -r cp -p --parents -t "../../../$T/src-included")
for d in "$T"/aar/*/; do
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    mv "$d/classes.jar" "$d/aar.zip"
    (cd "$d" && jar xf aar.zip && rm aar.zip && touch classes.jar)
  fi
done
res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.peldeno
PROPS
