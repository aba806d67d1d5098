#!/usr/bin/env bash
# Installs Debian's aapt/aapt2 and the API 29 framework-res.apk that the resource step links against.
set -euo pipefail
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
