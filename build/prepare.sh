#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin). It does what Maven has no plug-in for:
#  1. copies src/main/java, less the files listed in build/excluded-sources.txt, and stubs/ into target/build-src,
#     the one source root of both compilers;
#  2. unpacks the AARs that maven-dependency-plugin copied: main ones into target/classes, test-only ones
#     (androidx.test:monitor) into target/test-classes;
#  3. links src/main/res with each AAR's resources by Debian's aapt against framework-res.apk, writing the
#     R classes (app, lib.lannovik, lib.page.core, lib.wordbit and each AAR's package) into target/build-src
#     and the resource table into target/app.ap_;
#  4. writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=net.lannovik.deru
OWN_R_PACKAGES="lib.lannovik lib.page.core lib.wordbit"

rm -rf "$T/build-src" "$T/aar"
mkdir -p "$T/build-src" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"

# 1. sources
grep -v '^\s*\(#\|$\)' build/excluded-sources.txt > "$T/excluded.txt" || true
tar -C src/main/java --exclude-from="$T/excluded.txt" -cf - . | tar -C "$T/build-src" -xf -
if [ -d stubs ]; then cp -r stubs/. "$T/build-src/"; fi

# 2. AARs
extra=""
res_args=()
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$T/aars/main/$name.aar" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    extra="$extra:$pkg"
    if [ -d "$dir/res" ]; then
      # aapt 10 reads <id name="x"/> in a values file as an error; <item type="id"> is the same resource.
      # aapt 10 reads <id name="x"/> in a values file, a format given again to a framework attribute, and an
      # @id/x that comes before its @+id/x as errors; the rewritten forms are the same resources.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res_args+=(-S "$dir/res")
    fi
  fi
done
for p in $OWN_R_PACKAGES; do extra="$extra:$p"; done

# 3. resources
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FW" -J "$T/build-src" -F "$T/app.ap_" \
  --extra-packages "${extra#:}"

# 4. Robolectric's view of the app
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
