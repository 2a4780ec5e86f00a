#!/usr/bin/env bash
# 用 aapt 编译资源：应用、base 模块与每个 AAR 的 R.java，以及 Robolectric 读取的资源 APK
set -euo pipefail
t=target
for a in $t/aar/*.aar; do d=$t/aars/$(basename "$a" .aar); [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d" ; }; done
# aapt (v1) 的三处兼容改写
grep -rl '<id name=' $t/aars/*/res/values*/ 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' $t/aars/*/res/values*/*.xml
grep -rl '"@id/' $t/aars/*/res/layout* 2>/dev/null | xargs -r sed -i -E 's#"@id/#"@+id/#g' || true
res=(-S src/main/res)
pkgs=(client.xiudian_overseas.base)
for d in $t/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
for j in $t/aars/*/classes.jar; do (cd $t/classes && unzip -qo "../../$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true); done

cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
P
