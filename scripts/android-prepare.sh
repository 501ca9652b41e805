#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources) with the resolved AARs' paths:
# unpacks each AAR's classes into target/classes, links all resources with Debian's aapt into
# target/resources.apk and writes every R.java into target/generated-sources/r.
set -euo pipefail
aars="${1:-}"
T=target
rm -rf "$T/aars" "$T/generated-sources/r" "$T/lstar"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/lstar/res/values"
resdirs=()
packages="com.ps.base:com.ps.ad:me.yokeyword.fragmentation_core"
IFS=':' read -r -a list <<< "$aars"
for aar in "${list[@]}"; do
  [ -f "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not read <id name="x"/> in values files.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# android:lStar (API 31) is missing from Debian's API-29 framework-res.apk: a tiny APK declares it.
cat > "$T/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$T/lstar/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -F "$T/lstar/lstar.apk"
own=(-S src/main/res)
[ -d stubs/res ] && own+=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${own[@]}" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$T/lstar/lstar.apk" \
  --extra-packages "$packages" -J "$T/generated-sources/r" -F "$T/resources.apk" 2>&1 \
  | grep -v -e 'beyond type entryCount' -e 'entry count inconsistent' || true
[ -f "$T/resources.apk" ]
