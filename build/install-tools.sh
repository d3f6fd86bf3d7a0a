#!/usr/bin/env bash
# Installs what the build needs beside Java 17 and Maven: Debian's aapt2, zip and unzip.
set -euo pipefail
command -v aapt2 >/dev/null && command -v zip >/dev/null && command -v unzip >/dev/null && exit 0
apt-get update -qq
apt-get install -y -qq aapt zip unzip
