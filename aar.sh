#!/bin/sh
# Android glue for Maven, run by exec-maven-plugin in generate-sources from the project root.
# In:  the AARs that dependency:copy-dependencies put in target/aars (main) and target/aars-test (test only).
# Out: AAR classes in target/classes (resp. target/test-classes), R.java in target/generated-sources/r,
#      the resource APK target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
set -eu
T=target
res="" pkgs="" stubres=""
if [ -d stubs/res ]; then stubres="-S stubs/res"; fi

# unpack AAR $1 into directory $2, and its classes.jar and libs/*.jar into class directory $3
unpack() {
  rm -rf "$2" && mkdir -p "$2" && unzip -q "$1" -d "$2"
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
  done
}

for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unpack "$aar" "$d" "$T/classes"
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  # an R class for each library whose R.txt is not empty, as the Android Gradle plugin does
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
for aar in "$T"/aars-test/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$T/aar-test/$(basename "$aar" .aar)" "$T/test-classes"; fi
done

# app res first: with aapt 1 the first -S that defines a resource wins
mkdir -p "$T/generated-sources/r"
# shellcheck disable=SC2086  # $res is a list of "-S dir" words
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $stubres $res \
  --extra-packages "com.netease.nim.uikit$pkgs" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# the given com.torrano.doctor.Manifest mirrors the one aapt writes
rm -f "$T/generated-sources/r/com/torrano/doctor/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.torrano.doctor
PROPS
