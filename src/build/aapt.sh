#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes and makes
# R (target/gen) and target/res.apk from src/main/res and their res with Debian's aapt.
set -e
t=target
rm -rf $t/aarx $t/gen
mkdir -p $t/aarx $t/gen $t/classes/com/android/tools
res=""
pkgs=""
for aar in $t/aar/*.aar
do
    d=$t/aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar
    do
        if [ -f "$jar" ]
        then
            unzip -qo "$jar" -d $t/classes
        fi
    done
    if [ -d "$d/res" ]
    then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
# aapt v1 lacks the <id name=".."/> shorthand.
find $t/aarx -name 'values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/res.apk -J $t/gen --extra-packages "${pkgs#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/res.apk" "$PWD/src/main/AndroidManifest.xml" \
    > $t/classes/com/android/tools/test_config.properties
