#!/usr/bin/env bash
# usage: unpack.sh TARGET_DIR JETIFIER_CLASSPATH      (run by exec-maven-plugin in process-resources)
# Takes the AARs that maven-dependency-plugin copied to TARGET/aar-files (repository layout), jetifies the ones
# outside androidx/material (SmartRefreshLayout and rxbinding still reference android.support.*), and unpacks them:
#   classes.jar and libs/*.jar       -> TARGET/classes   (androidx.test AARs -> TARGET/test-monitor-classes)
#   res/, R.txt, AndroidManifest.xml -> TARGET/aar/<artifactId>/  (<artifactId>-<version> if two AARs share the name)
# rewrites two aapt2-only spellings in the res copies so Debian's aapt (v1) accepts them, and writes
#   TARGET/aar/packages.txt  Java package of every AAR with a non-empty R.txt
#   TARGET/aar/resdirs.txt   their res/ dirs, largest R.txt first
set -euo pipefail
T=$(cd "${1:?usage: unpack.sh TARGET_DIR JETIFIER_CLASSPATH}" && pwd) CP=${2:?no jetifier classpath}
SRC=$T/aar-files JET=$T/aar-jetified OUT=$T/aar CLS=$T/classes TCLS=$T/test-monitor-classes

x() { # x ZIP DIR: extract (unzip if installed, else the JDK's jar)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$OUT" "$TCLS" "$JET"; mkdir -p "$OUT" "$CLS" "$JET"
mapfile -t aars < <(cd "$SRC" && find . -name '*.aar' | sed 's#^\./##' | sort)
dups=$(for p in "${aars[@]}"; do basename "$(dirname "$(dirname "$p")")"; done | sort | uniq -d)

# jetify, in one JVM, every AAR outside androidx and material (those without android.support refs are just copied)
jet=()
for p in "${aars[@]}"; do
  [[ $p == androidx/* || $p == com/google/android/material/* ]] && continue
  mkdir -p "$JET/$(dirname "$p")"; jet+=("$SRC/$p" "$JET/$p")
done
cat >"$JET/Jetify.java" <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.*;
public class Jetify { // args: IN OUT [IN OUT ...]
  public static void main(String[] a) {
    Set<FileMapping> m = new HashSet<>();
    for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false,
        null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(m, true, false);
  }
}
JAVA
[ ${#jet[@]} -eq 0 ] || java -cp "$CP" "$JET/Jetify.java" "${jet[@]}"

for p in "${aars[@]}"; do
  src=$SRC/$p; [ -f "$JET/$p" ] && src=$JET/$p
  vdir=$(dirname "$p"); ver=$(basename "$vdir"); art=$(basename "$(dirname "$vdir")")
  if [[ $p == androidx/test/* ]]; then   # test-only (androidx.test:monitor): classes kept apart, no resources
    tmp=$OUT/.tmp; rm -rf "$tmp"; x "$src" "$tmp"
    [ -f "$tmp/classes.jar" ] && x "$tmp/classes.jar" "$TCLS"
    rm -rf "$tmp"; continue
  fi
  name=$art; grep -qx "$art" <<<"$dups" && name=$art-$ver
  d=$OUT/$name; x "$src" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$CLS"; done
  find "$d" -mindepth 1 -maxdepth 1 ! -name res ! -name R.txt ! -name AndroidManifest.xml -exec rm -rf {} +
done
rm -f "$CLS/META-INF/MANIFEST.MF" "$TCLS/META-INF/MANIFEST.MF"

# aapt2 spellings -> aapt v1: <id name="x"/> in values files, format= on <attr name="android:..."> in declare-styleable
find "$OUT" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id(\s+name="[^"]*")\s*(?:/>|>\s*</id>)}{<item type="id"$1/>}g;
  s{<declare-styleable\b.*?</declare-styleable>}{ my $b = $&;
     $b =~ s{<attr\b[^>]*>}{ my $t = $&; $t =~ /name="android:/ ? $t =~ s/\s+format="[^"]*"//r : $t }ge; $b }gse;'

# packages.txt and resdirs.txt (AARs with a non-empty R.txt, largest R.txt first)
: >"$OUT/packages.txt"; : >"$OUT/resdirs.txt"
for d in $(for r in "$OUT"/*/R.txt; do [ -s "$r" ] && echo "$(stat -c %s "$r") $(dirname "$r")"; done | sort -k1,1nr -k2 | cut -d' ' -f2); do
  pkg=$(tr '\n' ' ' <"$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && ! grep -qx "$pkg" "$OUT/packages.txt"; then echo "$pkg" >>"$OUT/packages.txt"; fi
  if [ -d "$d/res" ]; then echo "$d/res" >>"$OUT/resdirs.txt"; fi
done
