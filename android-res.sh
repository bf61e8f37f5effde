#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that the dependency plugin copied to aar/, puts their
# classes on the class path and links the app's resources with theirs through Debian's aapt.
set -e
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=
pkgs=com.pellatro.moa.millionsofallies
for f in aar/*.aar; do
  n=$(basename $f .aar)
  rm -rf x/$n; mkdir -p x/$n; (cd x/$n; jar xf ../../$f)
  to=classes; [ $n = monitor ] && to=test-classes
  (cd $to; jar xf ../x/$n/classes.jar)
  if [ -d x/$n/res ]; then
    res="$res -S x/$n/res"
    pkgs=$pkgs:$(grep -o 'package="[^"]*' x/$n/AndroidManifest.xml | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages $pkgs
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\nandroid_custom_package=com.pellatro.moa.millionsofallies\n' \
  $PWD $PWD > test-classes/com/android/tools/test_config.properties
