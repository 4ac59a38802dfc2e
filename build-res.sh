#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes or target/test-classes) and runs Debian's
# aapt over the app's and the libraries' resources: R classes for every package, and the resources
# apk that Robolectric loads. Called by Maven in generate-sources; $1 is the framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
t=target; work=$t/aars/unpacked
# nothing to do when the resources apk is newer than every input
[ -f $t/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml $0 -newer $t/resources.ap_)" ] && exit 0
rm -rf "$work"; mkdir -p "$work" $t/classes $t/test-classes
res_args=(); pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] && ! { [ $scope = test ] && [ -e $t/aars/main/$(basename "$aar") ]; } || continue
    d=$work/$(basename "$aar" .aar); unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ $scope = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
    if [ -d "$d"/res ] && [ -n "$(ls -A "$d"/res)" ]; then
      # aapt 10 does not take some aapt2 syntax: rewrite it
      find "$d"/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" (name="android:)|<attr \1|g' {} +
      find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
      res_args+=(-S "$d"/res)
    fi
  done
done
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's res goes last: aapt then takes its attrs first, in the order of res/values/attrs.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -S src/main/res \
  -I "$1" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
# the comments of the generated R files only slow the compilers down
find $t/generated-sources/r -name R.java -exec sed -i -e '/^\s*\/\*\*/,/\*\//d' -e '/^\s*\/\//d' {} +
