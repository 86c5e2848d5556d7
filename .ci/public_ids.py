#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml into the folder given (argv[2]) for the
resources under src/main/res (argv[1]), pinning each to the id the committed
src/main/java/com/dorravex/R.java gives it, so that aapt's resources.ap_ matches R."""
import os, re, sys
from xml.etree import ElementTree as ET

res, out = sys.argv[1], sys.argv[2]
here = os.path.dirname(os.path.abspath(__file__))
rjava = open(os.path.join(here, "..", "src/main/java/com/dorravex/R.java"), encoding="utf-8").read()
ids = {}
for block in re.finditer(r"static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    kind = block.group(1)
    if kind == "styleable":
        continue
    for name, value in re.findall(r"int (\w+) = (\d+);", block.group(2)):
        ids[(kind, name)] = int(value)

defined, used_ids, xml_names = set(), set(), {}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        if kind != "values":
            defined.add((kind, f.split(".")[0]))
        if not f.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        used_ids.update(re.findall(r"@\+?id/(\w+)", text))
        if kind != "values":
            continue
        for el in ET.parse(path).getroot().iter():
            name = el.get("name")
            if name is None or el.tag in ("public", "item", "enum", "flag"):
                continue
            if el.tag == "declare-styleable":
                continue
            tag = {"string-array": "array", "integer-array": "array"}.get(el.tag, el.tag)
            defined.add((tag, name.replace(".", "_")))
            xml_names[(tag, name.replace(".", "_"))] = name

os.makedirs(os.path.join(out, "values"), exist_ok=True)
lines, missing = [], []
for kind, name in sorted(defined) + sorted(("id", i) for i in used_ids):
    if (kind, name) not in ids:
        if not name.startswith("android:"):
            missing.append(kind + "/" + name)
        continue
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, xml_names.get((kind, name), name), ids[(kind, name)]))
if missing:
    sys.exit("resources with no id in R.java: " + ", ".join(missing))
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as h:
    h.write("<resources>\n" + "\n".join(sorted(set(lines))) + "\n</resources>\n")
with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as h:
    h.write("<resources>\n" + "".join('    <item type="id" name="%s"/>\n' % i
            for i in sorted(used_ids) if ("id", i) in ids) + "</resources>\n")
