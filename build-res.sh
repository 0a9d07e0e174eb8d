#!/bin/bash
# Compiles src/main/res with aapt2 and links it into target/resources.ap_, giving every resource
# that R.java names R.java's id (R.java stays the R that is compiled; aapt2's --java is not used).
set -euo pipefail
cd "$(dirname "$0")"
PKG=com.renvofen.aunthome
R_JAVA=src/main/java/com/renvofen/aunthome/R.java
OUT=target/resources.ap_
W=target/aapt2
rm -rf "$W" && mkdir -p "$W"

aapt2 compile --dir src/main/res -o "$W/compiled.zip"
link() {
	aapt2 link -o "$OUT" -I /usr/share/android-framework-res/framework-res.apk \
		--manifest src/main/AndroidManifest.xml "$@" "$W/compiled.zip"
}

# R.java's ids as "type/name 0x7f......" (dotted names are spelled with '_' there)
awk '/static final class/ { t = $5 }
	match($0, /int [A-Za-z0-9_]+=0x[0-9a-fA-F]+;/) {
		s = substr($0, RSTART + 4, RLENGTH - 5); split(s, a, "="); print t "/" a[1], a[2] }' \
	"$R_JAVA" > "$W/r-ids.txt"

# First link: learn the real names, then write the stable ids with R.java's values.
link --emit-ids "$W/first-ids.txt"
awk -v pkg="$PKG:" 'NR == FNR { id[$1] = $2; next }
	{ n = $1; sub(/^[^:]*:/, "", n); k = n; gsub(/\./, "_", k)
	  if (k in id) print pkg n " = " id[k] }' "$W/r-ids.txt" "$W/first-ids.txt" > "$W/stable-ids.txt"

# Second link with the stable ids; every resource R.java also names must carry R.java's id.
link --stable-ids "$W/stable-ids.txt" --emit-ids "$W/ids.txt"
awk 'NR == FNR { id[$1] = $2; next }
	{ n = $1; sub(/^[^:]*:/, "", n); k = n; gsub(/\./, "_", k)
	  if ((k in id) && tolower(id[k]) != tolower($3)) { print "build-res.sh: " n " got " $3 ", R.java has " id[k]; bad = 1 } }
	END { exit bad }' "$W/r-ids.txt" "$W/ids.txt" >&2
