#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs to target/aars. Maven puts no AAR on a
# class path, so their classes are unpacked into target/classes; Debian's aapt links their
# resources with the app's into target/gatewaytest.ap_, the resource apk that Robolectric reads,
# and writes an R class for each library package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done

# aapt1 rejects three forms that these AARs use: <id name="x"/>, a format on an android: attr
# inside a styleable, and a layout's @id/x that is declared further down.
find "$out/aar" -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
  's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
   s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
   s{<attr name="(android:[^"]*)" format="[^"]*"}{<attr name="$1"}g' {} +
find "$out/aar" -path '*/res/layout*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/gatewaytest.ap_" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

# The app's R and androidx.fragment's R are kept in src/main/java with the code's numbers.
rm "$out/generated-sources/r/ru/alrivia/wifi/gatewaytest/R.java" \
  "$out/generated-sources/r/androidx/fragment/R.java"
