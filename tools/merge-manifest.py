# Fusión sencilla de manifiestos: copia al de la app los <uses-permission> y los hijos de
# <application> de cada librería; un <service> repetido (ComponentDiscoveryService de Firebase)
# junta sus meta-data. Uso: merge-manifest.py PAQUETE MANIFIESTO_APP SALIDA MANIFIESTOS_LIB...
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
ET.register_namespace('android', ANDROID[1:-1])
ET.register_namespace('tools', TOOLS[1:-1])

paquete, manifiesto, salida, librerias = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
raiz = ET.parse(manifiesto).getroot()
app = raiz.find('application')


def clave(e):
    return e.tag, e.get(ANDROID + 'name')


vistos = {clave(e): e for e in list(raiz) + list(app)}
for lib in librerias:
    texto = open(lib, encoding='utf-8').read().replace('${applicationId}', paquete)
    lraiz = ET.fromstring(texto)
    for permiso in lraiz.findall('uses-permission'):
        if clave(permiso) not in vistos:
            vistos[clave(permiso)] = permiso
            raiz.insert(1, permiso)
    lapp = lraiz.find('application')
    for e in (list(lapp) if lapp is not None else []):
        propio = vistos.get(clave(e))
        if propio is None:
            vistos[clave(e)] = e
            app.append(e)
        elif e.tag == 'service':
            nombres = {m.get(ANDROID + 'name') for m in propio}
            propio.extend(m for m in e if m.get(ANDROID + 'name') not in nombres)
for e in raiz.iter():
    for atributo in [a for a in e.attrib if a.startswith(TOOLS)]:
        del e.attrib[atributo]
ET.ElementTree(raiz).write(salida, encoding='utf-8', xml_declaration=True)
