#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R classes and the resources apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt $T/aapt
res_args=(); pkgs=()
# Libraries built on the old support library are rewritten to AndroidX first (into target/jetified)
jet=()
for aar in $T/aar-files/{arouter-api,matisse,ucrop,ultraviewpager,refresh-}*.aar; do
  name=$(basename "$aar" .aar)
  [ -e "$aar" ] && [ ! -e $T/jetified/$name.aar ] && { jet+=("$aar" $T/jetified/$name.aar); rm -rf $T/aar/$name; }
done
[ ${#jet[@]} = 0 ] || java -cp "$T/jetifier/*" tools/Jetify.java "${jet[@]}"
for aar in $T/aar-files/*.aar $T/test-aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  [ -e $T/jetified/$name.aar ] && aar=$T/jetified/$name.aar
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # Debian's aapt refuses a format on attributes of the android namespace (constraintlayout 2.0.4)
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
  fi
  case "$aar" in $T/test-aar-files/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && unzip -q -o "$OLDPWD/$jar" -x 'META-INF/*' || [ $? = 11 ])
  done
  case "$aar" in $T/test-aar-files/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s:' "${pkgs[@]}" com.ellarex.library); extra=${extra%:}
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -J $T/generated-sources/aapt -F $T/aapt/resources.ap_ --extra-packages "$extra"
