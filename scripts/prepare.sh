#!/usr/bin/env bash
# Run by Maven in generate-sources. Stages the sources that build (src/main/java and stubs/, less
# the files named in excluded-sources.txt), unpacks the AARs that maven-dependency-plugin copied
# into target/aars (their classes into target/classes), makes R and the resource package with
# Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
rm -rf "$t/staged-src" "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/staged-src" "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

cp -r src/main/java/. "$t/staged-src/"
if [ -d stubs ]; then
  (cd stubs && find . \( -name '*.java' -o -name '*.kt' \) -print0 | tar --null -cf - -T -) | tar -C "$t/staged-src" -xf -
fi
sed -e 's/[[:space:]]*#.*//' -e 's/:.*//' excluded-sources.txt | while read -r path; do
  if [ -n "$path" ]; then rm -f "$t/staged-src/$path"; fi
done

res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar; do
  dir="$t/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # material's time picker layouts need ConstraintLayout 2 attributes that aapt v1 with
    # constraintlayout 1.1.3 lacks; the app has no time picker
    find "$dir/res" -path '*/layout*' \( -name 'material_clock_*' -o -name 'material_*timepicker*' \) -delete
    # aapt v1 rejects <id name="..."/> in values.xml
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# The fonts that se/synenia/domain/model/Font.java loads from assets, copied from Debian's font
# packages (fonts-lato, fonts-open-sans, fonts-roboto-unhinted, fonts-dejavu-core). Debian has no
# Libre Baskerville, so DejaVu Serif stands under those names.
fonts=src/main/assets/fonts
mkdir -p "$fonts"
d=/usr/share/fonts/truetype
while read -r name source; do
  cp "$d/$source" "$fonts/$name"
done <<FONTS
Lato-Bold.ttf lato/Lato-Bold.ttf
Lato-Semibold.ttf lato/Lato-Semibold.ttf
Lato-Italic.ttf lato/Lato-Italic.ttf
Lato-BoldItalic.ttf lato/Lato-BoldItalic.ttf
Lato-Regular.ttf lato/Lato-Regular.ttf
LibreBaskerville-Bold.ttf dejavu/DejaVuSerif-Bold.ttf
LibreBaskerville-Italic.ttf dejavu/DejaVuSerif-Italic.ttf
LibreBaskerville-Regular.ttf dejavu/DejaVuSerif.ttf
OpenSans-Bold.ttf open-sans/OpenSans-Bold.ttf
OpenSans-Semibold.ttf open-sans/OpenSans-Semibold.ttf
OpenSans-Italic.ttf open-sans/OpenSans-Italic.ttf
OpenSans-BoldItalic.ttf open-sans/OpenSans-BoldItalic.ttf
OpenSans-Regular.ttf open-sans/OpenSans-Regular.ttf
Roboto-Medium.ttf roboto/unhinted/RobotoTTF/Roboto-Medium.ttf
FONTS

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=se.synenia.media.reader
PROPS
