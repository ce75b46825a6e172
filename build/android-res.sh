#!/bin/bash
# Called by the pom at generate-sources. Needs Debian's aapt and android-framework-res, and unzip.
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so javac and surefire see them
#  3. runs aapt over the app's res and every AAR's res: R.java for the app package and for each
#     library package with resources (target/generated-sources/r), and target/resources.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources
# usage: android-res.sh <project basedir> <build directory>
set -euo pipefail
B=$1; T=$2
MANIFEST="$B/src/main/AndroidManifest.xml"
pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*package="\([^"]*\)".*/\1/p'; }
rm -rf "$T/aar" "$T/aar-ids" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-ids/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
dirs=("$B/src/main/res")
pkgs=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    case "$(basename "$f")" in
      # built against the support library: rewritten to AndroidX while extracting
      io.github.scwang90.*) java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" "$B/build/Jetify.java" "$j" "$T/classes" ;;
      *) unzip -q -o "$j" -d "$T/classes" ;;
    esac
  done
  if [ -d "$d/res" ]; then
    dirs+=("$d/res")
    # aapt (v1) rejects two things that AGP/aapt2-built AARs contain: <id name="x"/>
    # (wants <item type="id" .../>) and a format on an android: attr inside a styleable;
    # android:lStar (API 31) it does not know at all: dropped here, aliased in R.java below
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e '/<attr name="android:lStar"\/>/d' \
      -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  # a library gets an R class in its own package if its R.txt lists any symbol
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
# aapt (v1) fails on a forward reference @id/x (aapt2 allows it): declare every id up front
{ echo '<resources>'
  grep -rhoE '"@\+?id/[A-Za-z0-9_.]+' "${dirs[@]}" | sed 's#.*id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
dirs+=("$T/aar-ids")
res=(); for r in "${dirs[@]}"; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
# core reads R.styleable.ColorStateListItem_android_lStar: the same index as its own lStar
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int )ColorStateListItem_lStar(\s*=\s*[0-9]+;)/&\n\1ColorStateListItem_android_lStar\3/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
