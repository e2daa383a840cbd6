#!/usr/bin/env bash
# Puts the classes of the AARs named after the first two arguments into the folder $2.
# With $1 = main it also makes R and target/resources.ap_ with Debian's aapt
# from src/main/res and the AARs' own resources.
set -euo pipefail
scope=$1 classes=$2
shift 2
work=target/aar-$scope
rm -rf "$work"
mkdir -p "$work" "$classes"
res=() packages=()
i=0
for aar in "$@"; do
  i=$((i + 1))
  unzip -qo "$aar" -d "$work/$i"
  for jar in "$work/$i"/classes.jar "$work/$i"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$classes"; fi
  done
  if [ -d "$work/$i/res" ]; then res+=(-S "$work/$i/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$i/AndroidManifest.xml" | head -n 1)")
done
if [ "$scope" = main ]; then
  mkdir -p target/generated-sources/r
  aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
fi
