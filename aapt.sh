#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks each aar, puts its classes on the classpath, builds R
# and the resource apk with aapt, and tells Robolectric where they are.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f $t/aar/main/$name.aar ]; then
        unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    else
        unzip -qo "$dir/classes.jar" -d $t/test-classes -x 'META-INF/*'
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=id.ac.telvario
END
