#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied (classes.jar for javac and tests, res/ here), then
# makes the R classes (app, SDK modules, each AAR's package, one id space) and the resource APK
# that Robolectric loads (target/resources.ap_), from src/main/res and each unpacked AAR's res/.
set -e
cd "$(dirname "$0")/.."
GEN=target/generated-sources/r
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename $f .aar)
  [ -d $d ] || python3 -m zipfile -e $f $d
done
mkdir -p $GEN
RES=""
PKGS="com.pingan.common.core:com.pingan.course.module.ai"
for d in target/aars/*; do
  [ "$(basename $d)" = monitor ] && continue
  [ -d "$d/res" ] || continue
  RES="$RES -S $d/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F target/resources.ap_ --extra-packages $PKGS
