#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.
# Usage: aapt-package.sh TARGET_DIR FRAMEWORK_RES_APK APP_PACKAGE
#  1. unzips every AAR listed in TARGET/aars.txt (written by dependency:build-classpath) to TARGET/aar/<name>/
#  2. extracts each AAR's classes.jar and libs/*.jar into TARGET/classes (so javac and surefire see them)
#  3. links src/main/res + every AAR's res/ with Debian's aapt2 against framework-res.apk
#     (API 29): R.java for the app package and for each library package that ships a non-empty R.txt
#     -> TARGET/generated-sources/r; the binary resource package -> TARGET/resources.ap_ (loaded by Robolectric)
#     src/main/res/values/public_*.xml pin ids (one file per area); the pins are turned into a complete
#     --stable-ids file, which pins attr too.
set -euo pipefail
target=$1; framework=$2; app_pkg=$3
aar_root=$target/aar; classes=$target/classes; r_dir=$target/generated-sources/r; out_apk=$target/resources.ap_
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$aar_root" "$classes"
rm -rf "$r_dir" "$out_apk"; mkdir -p "$r_dir"

lib_res=(); pkgs=()
mapfile -t aars < <(tr ':' '\n' < "$target/aars.txt")
for f in "${aars[@]}"; do
  [ -n "$f" ] || continue
  # .../<group last part>/<artifactId>/<version>/<artifactId>-<version>.aar -> <group last part>__<artifactId>-<version>
  d=$aar_root/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")__$(basename "$f" .aar)
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi  # 11: nothing to exclude
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res+=("$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
done
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | sort -u)

c=$target/aapt2; mkdir -p "$c"
flats=()
for r in "${lib_res[@]}"; do
  o=$c/$(basename "$(dirname "$r")").flata
  [ -f "$o" ] && [ "$o" -nt "$(dirname "$r")/.done" ] || aapt2 compile --dir "$r" -o "$o"
  flats+=(-R "$o")
done
# the app's res without its public_*.xml: its pins go in through --stable-ids (partial pins split attr in aapt2 2.19)
rm -rf "$c/app-res"; cp -r src/main/res "$c/app-res"; rm -f "$c/app-res/values/"public*.xml
aapt2 compile --dir "$c/app-res" -o "$c/app.flata"
flats+=(-R "$c/app.flata")   # -R overlays: later ones win, so the app's res come last
common=(-I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay "${flats[@]}")
aapt2 link -o "$c/pass1.ap_" "${common[@]}" --emit-ids "$c/ids.txt"
python3 - "$c/ids.txt" src/main/res/values/public*.xml > "$c/stable-ids.txt" <<'EOF'
import re, sys
ids = [l.split(' = ')[0] for l in open(sys.argv[1]).read().splitlines() if ' = ' in l]
pub = ''.join(open(f).read() for f in sys.argv[2:] if not f.endswith('*.xml'))
pins = {(t, n): int(i, 16) for t, n, i in re.findall(r'<public\s+type="([^"]+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"', pub)}
by_type = {}
for full in ids:
    t, n = full.split(':', 1)[1].split('/', 1); by_type.setdefault(t, []).append((full, n))
for t, n in pins:
    if f"{t}/{n}" not in {x.split(':', 1)[1] for x in ids}: print(f"public.xml: no resource {t}/{n}", file=sys.stderr)
type_id = {t: (i >> 16) & 0xff for (t, _), i in pins.items()}
used = set(type_id.values()); nxt = 1
for t in by_type:
    if t not in type_id:
        while nxt in used: nxt += 1
        type_id[t] = nxt; used.add(nxt)
for t, entries in by_type.items():
    taken = {pins[(t, n)] & 0xffff for _, n in entries if (t, n) in pins}; e = 0
    for full, n in entries:
        if (t, n) in pins: i = pins[(t, n)]
        else:
            while e in taken: e += 1
            i = 0x7f000000 | (type_id[t] << 16) | e; taken.add(e)
        print(f'{full} = 0x{i:08x}')
EOF
extra=(); for p in "${pkgs[@]}"; do extra+=(--extra-packages "$p"); done
aapt2 link -o "$out_apk" "${common[@]}" --stable-ids "$c/stable-ids.txt" \
  --java "$r_dir" "${extra[@]}" --output-text-symbols "$target/R.txt"
echo "aapt-package (aapt2): ${#aars[@]} AARs, ${#lib_res[@]} library res dirs, R.java for $app_pkg + ${#pkgs[@]} library packages"
