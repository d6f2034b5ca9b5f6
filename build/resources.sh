#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied, unzips its
# classes.jar into target/aar-classes (the compile step puts them on the class path), links the app's and every AAR's res/ with Debian's aapt into
# R classes and the resource APK that Robolectric loads, and builds the JNI stand-ins in stubs/jni.
set -euo pipefail
shopt -s nullglob
base="$1"; target="${2:-$base/target}"
case "$target" in /*) ;; *) target="$base/$target" ;; esac
src="$target/build-src"
mkdir -p "$target/aar-classes" "$src" "$target/native"
framework=/usr/share/android-framework-res/framework-res.apk
resdirs=(-S "$base/src/main/res")
res_of=(); support_sigs=""; empty=$(printf '' | md5sum | cut -c1-32)
packages=(com.rennonix.ga.client com.rennonix.ga.client.common com.mob.tools.utils)
for file in "$target"/aars/*.aar; do
  aar="${file%.aar}"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && (cd "$target/aar-classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ])
  # AndroidX 1.0 twins of support 28.0.0 hold the same attributes, which aapt can't define twice.
  sig=$({ cat "$aar"/res/values/values.xml 2>/dev/null | grep -o '<attr [^>]*name="[a-zA-Z_]*"' \
    | grep -o 'name="[a-zA-Z_]*"' || true; } | sort -u | md5sum | cut -c1-32)
  case "$file" in *-28.0.0.aar) support_sigs+=" $sig" ;; esac
  [ -d "$aar/res" ] && res_of+=("$sig $aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for entry in "${res_of[@]}"; do
  sig=${entry%% *}; dir=${entry#* }
  case "$dir" in *-28.0.0/res) ;; *) [[ " $support_sigs " == *" $sig "* && $sig != "$empty" ]] && continue ;; esac
  resdirs+=(-S "$dir")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${resdirs[@]}" -A "$base/src/main/assets" -I "$framework" -J "$src" --extra-packages "$extra" \
  -F "$target/resources.ap_"
mkdir -p "$target/aar-classes/com/android/tools"
cat > "$target/aar-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.rennonix.ga
PROPS
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/stubs/jni/*.c; do
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$name.so" "$c" \
    $(sed -n 's|^// link: ||p' "$c")
done
