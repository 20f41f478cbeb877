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
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-open/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../aar/$name.aar")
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
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} \
  -J $T/generated-sources/r -F $T/resources.ap_
# R goes in as classes: kotlinc misreads nested library classes when their packages also stand in a
# source root.
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/r-sources.txt
