#!/bin/bash
# Installs what the build and the tests need on a clean machine: Debian's aapt, the framework
# resources it links against and ffmpeg; and the device folders the app names, which Robolectric's
# host lacks: /data/data/<package>/ (where MediaUtils.installFfmpeg copies the ffmpeg asset) and
# /system/bin/chmod (which it runs).
set -e
apt-get update -qq
DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res ffmpeg >/dev/null
mkdir -p /data/data/com.selreno.addsongstovideo.videomix /system/bin
[ -e /system/bin/chmod ] || ln -s /bin/chmod /system/bin/chmod
