#!/bin/bash
# Build step run by Maven: unpacks the AARs, builds the database asset from its SQL source, compiles and
# links the resources with aapt2 (R for the app and every library package), puts the libraries' classes
# on the class path and writes Robolectric's test_config.properties.
set -e
T=target
rm -rf $T/aar $T/flat $T/gen $T/assets; mkdir -p $T/aar $T/flat $T/gen $T/classes $T/assets/databases
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n; unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'; done
PKGS=$(for d in $T/aar/*; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | sort -u | paste -sd:)
cp -r src/main/assets/. $T/assets/
python3 -c "import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding='utf-8').read()); c.commit()" src/main/db/sampleData4.sql $T/assets/databases/sampleData4.s3db
R=""
for d in $T/aar/*/res; do n=$(basename $(dirname $d)); aapt2 compile --dir $d -o $T/flat/$n.zip; R="$R -R $T/flat/$n.zip"; done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app.ap_ -A $T/assets -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml --java $T/gen --extra-packages $PKGS --auto-add-overlay $R $T/flat/app.zip
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.garvonor
android_merged_assets=$PWD/$T/assets
EOP
