#!/usr/bin/env python3
"""Writes res/values/public.xml and res/values/ids.xml from the first commit's R.java.

Every resource that ships under src/main/res is pinned to the id R.java gives it, so the
R class of the first commit stays valid; ids.xml declares the view ids the layouts and the
code use. Run it after adding or removing a resource.
"""
import os, re, sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
RES = os.path.join(ROOT, "res")
R_JAVA = os.path.join(ROOT, "java", "kr", "co", "velvador", "flyingsushig", "R.java")

def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-f]+);", line)
        if m and kind != "styleable":
            ids.setdefault(kind, {})[m.group(1)] = m.group(2)
    return ids

def shipped():
    found = {}
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, name)
            if kind == "values":
                if name in ("public.xml", "ids.xml"):
                    continue
                for k, n in re.findall(r'<(string|color|style|dimen|array|string-array)\s+name="(\w+)"', open(path, encoding="utf-8").read()):
                    found.setdefault({"string-array": "array"}.get(k, k), set()).add(n)
            else:
                found.setdefault(kind, set()).add(name.split(".")[0])
    views = set()
    for dirpath, _, files in os.walk(ROOT):
        for f in files:
            if f.endswith(".xml") and "layout" in dirpath:
                views.update(re.findall(r'@\+?id/(\w+)', open(os.path.join(dirpath, f), encoding="utf-8").read()))
    found["id"] = views
    return found

def main():
    ids, ship = r_ids(), shipped()
    public, missing = [], []
    for kind in sorted(ship):
        for name in sorted(ship[kind]):
            if name in ids.get(kind, {}):
                public.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, ids[kind][name]))
            else:
                missing.append(kind + "/" + name)
    if missing:
        sys.exit("not in R.java: " + ", ".join(missing))
    with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(public) + "\n</resources>\n")
    with open(os.path.join(RES, "values", "ids.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                  + "".join('    <item type="id" name="%s" />\n' % n for n in sorted(ship["id"]))
                  + "</resources>\n")

main()
