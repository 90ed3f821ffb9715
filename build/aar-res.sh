#!/bin/sh
# Unzips AARs, links resources with aapt, writes R classes and Robolectric's test config.
set -e
X=target/aarx R=target/generated-sources/r M=src/main/AndroidManifest.xml
pk() { sed -n 's/.*package="\([^"]*\)".*/\1/p' $1 | head -1; }
mkdir -p $X $R target/classes target/test-classes/com/android/tools
for d in target/aar/* target/aar-test/*; do
  [ -d "$d" ] || continue
  o=$X/${d##*/}; [ -f $o.ok ] && continue
  c=target/classes; case $d in *-test/*) c=target/test-classes;; esac
  rm -rf $o; unzip -qo $d/*.aar -d $o
  for j in $o/classes.jar $o/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -x 'META-INF/*' -d $c 2>/dev/null; done
  if [ -d $o/res ] && [ $c = target/classes ]; then
    rm -rf $o/res/*-v3[1-6]
    find $o/res -path '*/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;s/<attr format="[^"]*" name="android:/<attr name="android:/g;s/(<attr name="android:[^"]*") format="[^"]*"/\1/g;s#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find $o/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  else rm -rf $o/res; fi
  touch $o.ok
done
A=$(pk $M); F=$R/$(echo $A | tr . /)/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' $PWD/$M $PWD/target/resources.ap_ $A >target/test-classes/com/android/tools/test_config.properties
[ ! -f $F ] || [ -n "$(find src/main $X/*.ok -newer $F ! -path "*/java*" | head -1)" ] || exit 0
set -- -S src/main/res; for r in $X/*/res; do [ ! -d $r ] || set -- "$@" -S $r; done
[ ! -d src/main/assets ] || set -- "$@" -A src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M $M -I /usr/share/android-framework-res/framework-res.apk "$@" -J $R -F target/resources.ap_
sed -i 's/public static final class/public static class/' $F
C=$(sed -n 's/.*public static class \([a-z_]*\) .*/\1/p' $F)
for m in $X/*/AndroidManifest.xml; do
  p=$(pk $m); [ "$p" != "$A" ] || continue
  f=$R/$(echo $p | tr . /)/R.java; mkdir -p ${f%/*}
  { echo "package $p;public final class R{"; for c in $C; do echo "public static class $c extends $A.R.$c{}"; done; echo "}"; } >$f
done
