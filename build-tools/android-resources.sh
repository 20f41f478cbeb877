#!/bin/bash
# Opens each AAR dependency (copied to target/aar by maven-dependency-plugin), puts its classes.jar
# into target/classes, and links all resources with Debian's aapt, making R for the app and for
# every library package (target/generated-sources/r) and the resource table target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/aar-open $T/generated-sources/r
res_args=() packages=()
# libraries still built against the support library are rewritten to AndroidX first
mkdir -p $T/aar-jetified
pairs=()
for aar in $T/aar/*.aar; do
  out=$T/aar-jetified/$(basename "$aar")
  [ -f "$out" ] && continue
  unzip -p "$aar" classes.jar > $T/aar-classes.tmp 2>/dev/null || true
  if ! unzip -Z1 $T/aar-classes.tmp 2>/dev/null | grep -c '^androidx/' >/dev/null \
     && { unzip -p $T/aar-classes.tmp 2>/dev/null | grep -ac 'android/support/' >/dev/null \
          || unzip -p "$aar" 'res/*' 2>/dev/null | grep -ac 'android\.support\.' >/dev/null; }; then
    pairs+=("$aar" "$out")
  else
    cp "$aar" "$out"
  fi
done
rm -f $T/aar-classes.tmp
[ ${#pairs[@]} -gt 0 ] && java -cp "$(ls $T/jetifier/*.jar | tr '\n' ':')" build-tools/Jetify.java "${pairs[@]}"
for aar in $T/aar-jetified/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-open/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../aar-jetified/$name.aar")
    # aapt (v1) does not read aapt2's <id name="x"/> form in values files
    # and framework attributes in a styleable may carry no format of their own
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    # ids that a layout names before the layout that defines them
    if [ -d "$dir/res/layout" ]; then
      mkdir -p "$dir/res/values"
      { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$dir/res/values/layout_ids.xml"
    fi
  fi
  [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "../aar-open/$name/classes.jar" && rm -rf META-INF/*.kotlin_module.tmp)
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# library code that the app calls with its own R (JPush's and the IM UIKit's) reads the app's resources
packages+=(cn.jpush.client.android com.netease.nim.uikit)
extra=$(IFS=:; echo "${packages[*]}")
# the tests' own AARs (androidx.test): classes only
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aar/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/aar-classes.tmp && (cd $T/test-classes && jar xf ../aar-classes.tmp)
done
rm -f $T/aar-classes.tmp
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} \
  -J $T/generated-sources/r -F $T/resources.ap_
# R goes in as classes: kotlinc misreads nested library classes when their packages also stand in a
# source root.
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/r-sources.txt
