#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (generate-sources), from the project root:
#  1. copies src/main/java less the files named in build/left-out.txt into target/build-src;
#  2. unpacks each AAR of target/aar: classes.jar into target/classes, res/ and the manifest into target/aar-res;
#  3. links the app's resources with the AARs' through Debian's aapt into R (target/generated-sources/r)
#     and target/resources.ap_, and gives each AAR package an R that reads the app's;
#  4. adds stubs/lib and R to target/build-src, and copies the tests' sources (src/test/java, stubs/server) into
#     target/test-src; a folder whose files are as the last build compiled them is left empty, so that a second build
#     with no change compiles nothing (main.done and test.done, written after each compile, tell what was compiled).
set -euo pipefail
T=target
rm -rf "$T/build-src"; rm -rf "$T/generated-sources/r"
mkdir -p "$T/build-src" "$T/classes" "$T/aar-res" "$T/generated-sources/r"
cp -r src/main/java/. "$T/build-src/"
grep -v -e '^#' -e '^[[:space:]]*$' build/left-out.txt | while IFS= read -r p; do
  rm -rf "$T/build-src/"$p
done
pkgs=()
ress=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
      unzip -p "$aar" classes.jar > "$dir/classes.jar"
      unzip -qo "$dir/classes.jar" -d "$T/classes"
    fi
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    case "$name" in
      # its attributes clash with media3-ui's (same names, other formats); media3-ui's stand
      exoplayer-ui-*) rm -rf "$dir/res" ;;
    esac
    [ -d "$dir/res" ] && python3 build/fixres.py "$dir/res"
    touch "$dir/.done"
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$dir/res" ] && ress+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_"
# One R for the whole table (the app's); each AAR package's R gets classes that extend the app's, so that the
# libraries' R field reads resolve to the same ids without 190 copies of the table.
app="$T/generated-sources/r/my/yes/myyes4g/R.java"
sed -i 's/public static final class/public static class/' "$app"
# android:lStar (API 31) is dropped from the AARs' styleables for aapt 1, but androidx.core reads its index: app:lStar's
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$app"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$app")
printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^my\.yes\.myyes4g$' | while read -r p; do
  d="$T/generated-sources/r/${p//.//}"; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends my.yes.myyes4g.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
cp -r stubs/lib/. "$T/generated-sources/r/." "$T/build-src/"
rm -rf "$T/test-src"; mkdir -p "$T/test-src"
cp -r src/test/java/. stubs/server/. "$T/test-src/"
sum() { (cd "$1" && find . -type f -print0 | sort -z | xargs -0 md5sum) | md5sum; }
{ sum "$T/build-src"; md5sum pom.xml; } > "$T/main.fp"
{ cat "$T/main.fp"; sum "$T/test-src"; } > "$T/test.fp"
if cmp -s "$T/main.fp" "$T/main.done"; then rm -rf "$T/build-src"; mkdir "$T/build-src"; fi
if cmp -s "$T/test.fp" "$T/test.done"; then rm -rf "$T/test-src"; mkdir "$T/test-src"; fi
