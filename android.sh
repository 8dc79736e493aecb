#!/bin/sh
# Run by maven-antrun-plugin (generate-sources) with the path of every AAR dependency:
#  1. each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes;
#  2. aapt (Android 10) compiles src/main/res with every AAR's res/ into target/app.ap_
#     and writes R.java for the app and for every AAR's package into target/r;
set -e
FW=/usr/share/android-framework-res/framework-res.apk
[ -f $FW ] && command -v aapt >/dev/null || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; }
S= P= A=; mkdir -p target/aar target/r
[ ! -d src/main/assets ] || A="-A src/main/assets"
for a; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d target/classes || [ $? = 1 ]; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I $FW --extra-packages ${P#:} -J target/r -F target/app.ap_
