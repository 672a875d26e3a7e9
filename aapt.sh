#!/bin/bash
# Unpacks the AARs' classes into target/classes and links all resources with aapt into R and resources.ap_.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/res
res=(-S src/main/res) pkgs=(com.tencent.qcloud.uikit)
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar)
  mkdir -p $d && unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then unzip -qqo $d/classes.jar -x 'META-INF/*' -d $T/classes || [ $? = 11 ]; fi
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -J $T/generated-sources/r -F $T/res/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/res/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.raltelio.xunhuan
P
