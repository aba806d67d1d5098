#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin before compile.

Maven lists the AARs (target/aars.txt, target/test-aars.txt); this script
 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
    target/test-classes),
 2. gathers each AAR's res/, rewritten for Debian's aapt2 and its API 29 framework-res.apk
    (no -vNN folders above 29, <macro> expanded, android attributes that API 29 lacks dropped),
 3. compiles and links them with src/main/res and src/main/AndroidManifest.xml into
    target/resources.ap_, writing R for vpn.uae and com.valtavo.lib, and R for each AAR package
    from its R.txt with the linked ids,
 4. writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
GEN = os.path.join(TARGET, "generated-sources/r")
WORK = os.path.join(TARGET, "android")
API = 29
LANGUAGE = re.compile(r"^([a-z]{2,3}|r[A-Z]{2}|b\+.*)$")


def aar_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar_path = os.path.join(WORK, "jars", os.path.basename(aar) + "-" + entry.replace("/", "_"))
                with open(jar_path, "wb") as out:
                    out.write(z.read(entry))
                with zipfile.ZipFile(jar_path) as jar:
                    for member in jar.namelist():
                        # Kotlin finds top-level functions (e.g. fragment-ktx's commit) through the .kotlin_module files
                        if member.endswith("/") or member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                            continue
                        target = os.path.join(dest, member)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as out:
                            out.write(jar.read(member))


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def keep_folder(folder):
    parts = folder.split("-")[1:]
    for part in parts:
        if LANGUAGE.match(part):
            return False
        m = re.match(r"^v(\d+)$", part)
        if m and int(m.group(1)) > API:
            return False
    return True


def rewrite(text, known, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)

    def item(m):
        return "" if m.group(1) not in known else m.group(0)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>', item, text, flags=re.S)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*/>', item, text)
    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', item, text)
    return text


def gather_res(aar, dest, known):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        macros = {}
        for n in names:
            if n.endswith(".xml") and "/values" in n:
                for name, value in re.findall(r'<macro\s+name="([\w.]+)"\s*>(.*?)</macro>', z.read(n).decode("utf-8")):
                    macros[name] = value.strip()
        count = 0
        for n in names:
            folder = n.split("/")[1]
            if not keep_folder(folder):
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                data = rewrite(data.decode("utf-8"), known, macros).encode("utf-8")
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as out:
                out.write(data)
            count += 1
        return count


def package_of(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
    return re.search(r'package="([\w.]+)"', manifest).group(1), r_txt


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(" ".join(cmd) + "\n" + result.stdout + result.stderr)
        sys.exit(result.returncode)


def parse_symbols(text):
    values = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3])
    return values


def write_r(package, r_txt, linked):
    by_type = {}
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        key = (parts[1], parts[2])
        if key in linked:
            by_type.setdefault(parts[1], []).append((parts[2],) + linked[key])
        elif parts[0] == "int":
            # Not linked (an attribute API 29 lacks, or a resource only in a dropped -vNN folder):
            # android:X reads its namesake attribute of the library, the rest an index or id that
            # matches nothing.
            namesake = (parts[1], parts[2].replace("_android_", "_"))
            value = linked[namesake][1] if namesake in linked else ("9999" if parts[1] == "styleable" else "0")
            by_type.setdefault(parts[1], []).append((parts[2], "int", value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name, jtype, value in by_type[rtype]:
            if jtype == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("    public static %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(GEN, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write("\n".join(lines) + "\n")


def main():
    main_aars = aar_list("aars.txt")
    test_aars = [a for a in aar_list("test-aars.txt") if a not in main_aars]
    os.makedirs(os.path.join(WORK, "jars"), exist_ok=True)
    for folder, aars in (("classes", main_aars), ("test-classes", test_aars)):
        # The stamp holds the list unpacked last: a changed list unpacks again.
        stamp = os.path.join(TARGET, folder, ".aar-classes")
        if not os.path.exists(stamp) or open(stamp).read() != "\n".join(aars):
            os.makedirs(os.path.join(TARGET, folder), exist_ok=True)
            for aar in aars:
                unpack_classes(aar, os.path.join(TARGET, folder))
            with open(stamp, "w") as out:
                out.write("\n".join(aars))

    known = framework_attrs()
    flats = []
    packages = []
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        package, r_txt = package_of(aar)
        packages.append((package, r_txt))
        flat = os.path.join(WORK, "flat", name + ".zip")
        if not os.path.exists(flat):
            res_dir = os.path.join(WORK, "res", name)
            shutil.rmtree(res_dir, ignore_errors=True)
            if gather_res(aar, res_dir, known) == 0:
                continue
            os.makedirs(os.path.dirname(flat), exist_ok=True)
            run(["aapt2", "compile", "--dir", os.path.join(res_dir, "res"), "-o", flat])
        flats.append(flat)

    app_flat = os.path.join(WORK, "flat-app.zip")
    if os.path.exists(app_flat):
        os.remove(app_flat)
    run(["aapt2", "compile", "--dir", APP_RES, "-o", app_flat])

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols = os.path.join(WORK, "R.txt")
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", MANIFEST, "--java", GEN,
           "--output-text-symbols", symbols, "--auto-add-overlay", "--no-version-vectors",
           "--extra-packages", "com.valtavo.lib"]
    for flat in flats:
        cmd += ["-R", flat]
    cmd += ["-R", app_flat]
    run(cmd)

    linked = parse_symbols(open(symbols).read())
    for package, r_txt in packages:
        if package not in ("vpn.uae", "com.valtavo.lib") and r_txt:
            write_r(package, r_txt, linked)

    config_dir = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % MANIFEST)
        out.write("android_resource_apk=%s\n" % apk)
        out.write("android_custom_package=vpn.uae\n")


if __name__ == "__main__":
    main()
