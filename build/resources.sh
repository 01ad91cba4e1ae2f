#!/bin/bash
# Compiles the app's resources and those of its AARs with Debian's aapt into every R class and the
# resource apk that Robolectric loads, packs the ffmpeg asset, and puts the AARs' classes on the
# class path. Run by Maven (generate-sources) after it copies the AARs into target/aar.
set -e
T=target
rm -rf $T/gen $T/assets
mkdir -p $T/gen $T/assets $T/classes $T/test-classes/com/android/tools
cp stubs/ffmpeg $T/assets/ffmpeg
res=()
pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"
  unzip -qo "$a" -d "$d"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/gen -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.selreno.addsongstovideo.videomix
PROPS
