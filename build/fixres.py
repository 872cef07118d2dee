#!/usr/bin/env python3
"""Makes an AAR's values files readable by Debian's aapt 1 (called by build/prepare.sh with the res folder):
<id name="x"/> becomes <item type="id" name="x"/>; <attr name="android:lStar"/> (API 31) goes; a format given
to a framework attribute goes; <font> values become font items; <macro>s (aapt 2 only) are put in place of their
@macro/ references and dropped; a dimension given as a fraction is declared as one; layouts may name an id
before it is declared; folders for API 30 and up go."""
import glob, os, re, shutil, sys

res = sys.argv[1]
# folders for API 30 and up use what the framework-res that aapt links against lacks
for d in glob.glob(os.path.join(res, "*-v3[0-9]*")):
    shutil.rmtree(d)
values = glob.glob(os.path.join(res, "values*", "*.xml"))
macros = {}
for f in values:
    for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = val
for f in glob.glob(os.path.join(res, "*", "*.xml")):
    text = open(f, encoding="utf-8").read()
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    if "/layout" in f.replace(os.sep, "/"):
        new = new.replace('"@id/', '"@+id/')
    if "/values" in f.replace(os.sep, "/"):
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', new)
        new = re.sub(r'<font name="([^"]*)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
        new = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', new)
        new = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item format="fraction" name="\1" type="dimen">\2</item>', new)
    if new != text:
        open(f, "w", encoding="utf-8").write(new)
