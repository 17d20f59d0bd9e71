#!/usr/bin/env python3
"""Android build step run by Maven in generate-sources (see pom.xml).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and
   libs/*.jar go into target/classes (test AARs into target/test-classes), their res/ into target/aar/NAME.
2. Links src/main/res with the libraries' resources through Debian's aapt against framework-res.apk into
   target/resources.ap_ (read by Robolectric) and writes the app's R.java.
3. Writes each library's R class from the names in its R.txt with the ids of the app's R.txt.
4. Writes Robolectric's test_config.properties.
"""
import os
import re
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    stamp = os.path.join(classes_dir, ".aar-" + name)
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return out
    os.makedirs(classes_dir, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    if not info.filename.startswith("META-INF/") or info.filename.startswith("META-INF/services/"):
                        z.extract(info, classes_dir)
    fix_resources(os.path.join(out, "res"))
    open(stamp, "w").close()
    return out


def fix_resources(res):
    """Rewrites the three aapt2-only forms that aapt1 rejects."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if not f.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
            elif folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def read_symbols(path):
    symbols = {}
    with open(path) as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(lib_dir, app_symbols):
    r_txt = os.path.join(lib_dir, "R.txt")
    manifest = os.path.join(lib_dir, "AndroidManifest.xml")
    if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0 or not os.path.exists(manifest):
        return
    with open(manifest, encoding="utf-8") as fh:
        package = re.search(r'package="([^"]+)"', fh.read()).group(1)
    types = {}
    for key in read_symbols(r_txt):
        if key in app_symbols:
            types.setdefault(key[0], []).append(key[1])
    out = os.path.join(GEN, *package.split("."))
    os.makedirs(out, exist_ok=True)
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for name in sorted(types[rtype]):
            jtype, value = app_symbols[(rtype, name)]
            lines.append("        public static %s %s = %s;" % (jtype, name, value))
        lines.append("    }")
    lines.append("}")
    with open(os.path.join(out, "R.java"), "w") as fh:
        fh.write("\n".join(lines) + "\n")


def main():
    libs = [unpack(os.path.join(TARGET, "aars", "main", a), os.path.join(TARGET, "classes"))
            for a in sorted(os.listdir(os.path.join(TARGET, "aars", "main"))) if a.endswith(".aar")]
    test_aars = os.path.join(TARGET, "aars", "test")
    if os.path.isdir(test_aars):
        for a in sorted(os.listdir(test_aars)):
            if a.endswith(".aar"):
                unpack(os.path.join(test_aars, a), os.path.join(TARGET, "test-classes"))
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", os.path.join(BASE, "src", "main", "res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit(result.returncode)
    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for lib in libs:
        write_library_r(lib, app_symbols)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as fh:
        fh.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        fh.write("android_merged_manifest=%s\n" % MANIFEST)
        fh.write("android_custom_package=com.pritezo.clock\n")


if __name__ == "__main__":
    main()
