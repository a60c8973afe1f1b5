#!/bin/bash
# Paso generate-sources del pom: con los AAR que maven-dependency-plugin dejó en target/aars
#  - desempaqueta sus clases (classes.jar y libs/*.jar) en target/classes,
#  - fusiona sus manifiestos con el de la app (tools/merge-manifest.py),
#  - llama a aapt (Debian, framework API 29) para R.java de la app y de cada librería y el APK de
#    recursos, y escribe la configuración que Robolectric lee en las pruebas.
set -euo pipefail
cd "${1:-.}"
BASE=$(pwd); T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
DESTINO=$T/aar-x; GEN=$T/generated-sources/r
rm -rf "$DESTINO" "$GEN"
mkdir -p "$DESTINO" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
PAQUETE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
RECURSOS=(); PAQUETES=(); MANIFIESTOS=()
# material primero: sus recursos ganan a los de appcompat cuando ambos definen el mismo
AARS=$( (ls "$T"/aars/*material*.aar; ls "$T"/aars/*.aar | grep -v material) 2>/dev/null)
for aar in $AARS; do
  nombre=$(basename "$aar" .aar); d=$DESTINO/$nombre
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; fi; done
  # aapt 1 no conoce la forma corta <id name=".."/>
  if [ -f "$d/res/values/values.xml" ]; then
    sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PAQUETE" ]; then PAQUETES+=("$p"); fi
  case "$nombre" in
    com.android.support.*|android.arch.*) ;;  # soporte antiguo: solo clases; su R sale de los recursos AndroidX homónimos
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RECURSOS+=(-S "$d/res"); fi
       MANIFIESTOS+=("$d/AndroidManifest.xml") ;;
  esac
done
python3 "$BASE/tools/merge-manifest.py" "$PAQUETE" src/main/AndroidManifest.xml "$T/AndroidManifest.xml" "${MANIFIESTOS[@]}"
EXTRA=$(printf '%s\n' "${PAQUETES[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res "${RECURSOS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PAQUETE
PROPS
