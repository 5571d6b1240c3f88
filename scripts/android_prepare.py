#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (no Android SDK here).

Puts the classes of the AAR libraries (copied by maven-dependency-plugin into target/aars/compile and
target/aars/test) on the class paths, links the app's resources and the libraries' resources with
Debian's aapt against framework-res.apk, writes the app's R and one R per library package, and writes
Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
exploded = os.path.join(target, "aars", "exploded")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
assets = os.path.join(base, "src", "main", "assets")


def explode(aar):
    out = os.path.join(exploded, os.path.basename(aar)[:-4])
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(out)
        open(stamp, "w").close()
    return out


def unpack_classes(lib, dest):
    stamp = os.path.join(dest, "META-INF", "aar", os.path.basename(lib))
    if os.path.exists(stamp):
        return
    for jar in [os.path.join(lib, "classes.jar")] + glob.glob(os.path.join(lib, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if n.endswith(".class")])
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, "w").close()


def aars(scope):
    return sorted(glob.glob(os.path.join(target, "aars", scope, "*.aar")))


def package_of(lib):
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def read_symbols(path):
    symbols = []
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return symbols


def write_r(package, symbols):
    by_type = {}
    for kind, rtype, name, value in symbols:
        by_type.setdefault(rtype, {})[name] = (kind, value)
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        out.append("    public static final class %s {" % rtype)
        for name, (kind, value) in sorted(by_type[rtype].items()):
            out.append("        public static %s %s = %s;" % (kind, name, value))
        out.append("    }")
    out.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as fh:
        fh.write("\n".join(out) + "\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    compile_libs = [explode(a) for a in aars("compile")]
    compile_names = {os.path.basename(a) for a in aars("compile")}
    for lib in compile_libs:
        unpack_classes(lib, classes)
    for aar in aars("test"):
        if os.path.basename(aar) not in compile_names:
            unpack_classes(explode(aar), test_classes)

    res_dirs = [os.path.join(lib, "res") for lib in compile_libs
                if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res"))]
    symbols_dir = os.path.join(target, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)

    linked = {(rtype, name): (kind, value)
              for kind, rtype, name, value in read_symbols(os.path.join(symbols_dir, "R.txt"))}
    per_package = {}
    for lib in compile_libs:
        r_txt = os.path.join(lib, "R.txt")
        if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        entries = per_package.setdefault(package_of(lib), [])
        for _, rtype, name, _ in read_symbols(r_txt):
            if (rtype, name) in linked:
                kind, value = linked[(rtype, name)]
                entries.append((kind, rtype, name, value))
    for package, entries in per_package.items():
        if package != "com.web.ibook":
            write_r(package, entries)

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    lines = ["android_merged_manifest=" + manifest,
             "android_resource_apk=" + os.path.join(target, "resources.ap_"),
             "android_custom_package=com.web.ibook"]
    if os.path.isdir(assets):
        lines.append("android_merged_assets=" + assets)
    with open(config, "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
