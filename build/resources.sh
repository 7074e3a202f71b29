#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aar,
# compiles the resources with Debian's aapt into R classes and target/resources.ap_, writes
# lib.base.BuildConfig from the Maven properties, and tells Robolectric where the app's files are.
# Arguments: DEBUG BASE_URL DOMAINS (comma separated).
set -euo pipefail
debug=$1 base_url=$2 domains=$3
target=target
gen=$target/generated-sources/r
rm -rf "$target/aar/res" "$gen"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar/res"

packages="com.brivevan.mapp.biz.portal:com.brivevan.mapp.lib.base:com.brivevan.mapp.lib.h5:com.brivevan.mapp.lib.third"
res_args=()
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    for aar in "$target/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/aar/res/$name
        mkdir -p "$dir"
        unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null
        done
        # the support library is only there for ARouter's bytecode: its classes, not its resources
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [[ "$name" != support-compat-* ]]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages="$packages:$package"
            res_args+=(-S "$dir/res")
        fi
    done
done

# aapt1 reads aapt2-era resources only after three rewrites
ids=$target/aar/res/ids/res/values
mkdir -p "$ids"
find "$target/aar/res" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$target/aar/res" src/main/res | sed -E 's#@\+?id/##' | sort -u |
        sed -E 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > "$ids/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -S "$target/aar/res/ids/res" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

config=$gen/com/brivevan/mapp/lib/base
mkdir -p "$config"
domain_list=$(echo "$domains" | sed -E 's/[^,]+/"&"/g; s/,/, /g')
cat > "$config/BuildConfig.java" <<EOF
package com.brivevan.mapp.lib.base;

public final class BuildConfig {
    public static final boolean DEBUG = $debug;
    public static final String BASE_URL = "$base_url";
    public static final String[] DOMAINS = new String[]{$domain_list};
}
EOF

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.brivevan.mapp
EOF
