#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go to target/classes, their
# resources are linked with the app's by aapt into target/res.apk, and every R class is compiled.
set -e
t=target; rm -rf $t/aar $t/r; mkdir -p $t/classes $t/r $t/aar
res=(); pkgs=com.lormedex.feizao
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml 2>/dev/null || true
  res+=(-S $d/res); pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs -J $t/r -F $t/res.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
