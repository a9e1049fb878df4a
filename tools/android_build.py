#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by the pom in generate-sources.

usage: android_build.py PROJECT_DIR LOCAL_MAVEN_REPOSITORY

0. Unpacks the AARs that maven-dependency-plugin fetched to target/aar-files.
1. Stages the sources that compile: every .kt/.java under src/main/java that tools/not-compiled.txt does not
   name is hard-linked into target/staged-src; target/kotlin-sources.txt lists it with stubs/ and the R sources.
2. Links the resources with Debian's aapt (aapt 1): src/main/res with the res of every unpacked AAR in
   target/aars, against the API 34 framework table taken from android-all 14 (aapt cannot read the API 35 one;
   the AndroidX res use attributes newer than Debian's framework-res.apk has). The AAR res get the rewrites
   aapt 1 needs (<id name>, <macro>, fraction and unitless dimens, format on android: attrs, forward @id references).
   Writes the resource package Robolectric loads to target/app.apk, and R for the app's packages (every
   resource) and the libraries' (the symbols of their R.txt, values from the linked table), compiled to
   target/r.jar.
3. Writes Robolectric's test config (merged manifest, resource apk, package).
4. Writes the compile class path (android-all and every library jar) to target/android.properties as
   android.classpath, and target/android-libs.jar, a manifest-only jar whose Class-Path names the library jars,
   for the test JVM.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(ROOT, 'target')
M2 = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser('~/.m2/repository')
ANDROID_ALL = os.path.join(M2, 'org', 'robolectric', 'android-all', '15-robolectric-14663667-2',
                           'android-all-15-robolectric-14663667-2.jar')
APP_PACKAGE = 'com.zalravia.app.zalravia'
# R packages the code imports besides the app's own.
APP_R_PACKAGES = ['com.zalravia.core', 'com.zalravia.core.ui', 'com.zalravia.mealplanner', 'com.zalravia.profile',
                  'com.zalravia.favorite', 'com.zalravia.shoppinglist', 'com.zalravia.onboarding',
                  'com.zalravia.billing', 'com.zalravia.discovery', 'com.zalravia.ai', 'com.zalravia.recipe']


def unpack_aars():
    """Extracts what the build uses of each fetched AAR into target/aars/<group>_<artifact>/."""
    files = os.path.join(TARGET, 'aar-files')
    for name in sorted(os.listdir(files)):
        aar = os.path.join(files, name)
        out = os.path.join(TARGET, 'aars', name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out, [n for n in z.namelist() if n in ('classes.jar', 'AndroidManifest.xml', 'R.txt')
                               or n.startswith('res/') or (n.startswith('libs/') and n.endswith('.jar'))])
        open(stamp, 'w').close()


def stage_sources():
    listed = os.path.join(ROOT, 'tools', 'not-compiled.txt')
    skip = set()
    for line in open(listed, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            skip.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    staged = os.path.join(TARGET, 'staged-src')
    shutil.rmtree(staged, ignore_errors=True)
    os.makedirs(staged)
    count = 0
    for dirpath, _, files in os.walk(src):
        for name in files:
            if not name.endswith(('.kt', '.java')):
                continue
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, ROOT)
            if rel in skip:
                continue
            out = os.path.join(staged, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            try:
                os.link(path, out)
            except OSError:
                shutil.copy(path, out)
            count += 1
    roots = (staged, os.path.join(ROOT, 'stubs'))
    with open(os.path.join(TARGET, 'kotlin-sources.txt'), 'w') as fh:
        for d in roots:
            fh.write('"%s"\n' % d)
    print('staged %d source files, %d listed as not compiled' % (count, len(skip)))
    return roots


def java_sources(roots):
    with open(os.path.join(TARGET, 'java-sources.txt'), 'w') as fh:
        for root in roots:
            for dirpath, _, files in os.walk(root):
                for name in sorted(files):
                    if name.endswith('.java'):
                        fh.write('"%s"\n' % os.path.join(dirpath, name))


def framework_apk():
    apk = os.path.join(TARGET, 'framework', 'framework-res-34.apk')
    if not os.path.exists(apk):
        jar = zipfile.ZipFile(os.path.join(TARGET, 'framework', 'android-all-34.jar'))
        with zipfile.ZipFile(apk, 'w', zipfile.ZIP_STORED) as out:
            for name in ('resources.arsc', 'AndroidManifest.xml'):
                out.writestr(name, jar.read(name))
    return apk


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)


def drop_duplicate_styleable_attrs(text):
    def fix(m):
        seen, body = set(), []
        for part in re.split(r'(?=<attr\b)', m.group(2)):
            name = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', part)
            if name:
                if name.group(1) in seen:
                    if re.match(r'<attr\b[^>]*?/>', part, re.S):
                        part = re.sub(r'^<attr\b[^>]*?/>', '', part, count=1, flags=re.S)
                    else:
                        part = re.sub(r'^<attr\b.*?</attr>', '', part, count=1, flags=re.S)
                seen.add(name.group(1))
            body.append(part)
        return m.group(1) + ''.join(body) + m.group(3)
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', fix, text, flags=re.S)


def patch_library_res(libs):
    """Copies each AAR's res to target/res-libs/<lib>/res with the aapt 1 rewrites; returns the res dirs."""
    out_root = os.path.join(TARGET, 'res-libs')
    stamp = os.path.join(out_root, '.done')
    dirs = [os.path.join(out_root, lib, 'res') for lib in libs]
    ids_dir = os.path.join(out_root, '_ids', 'res')
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(libs):
        return dirs + [ids_dir]
    shutil.rmtree(out_root, ignore_errors=True)
    macros = {}
    for lib in libs:
        for dirpath, _, files in os.walk(os.path.join(TARGET, 'aars', lib, 'res')):
            if os.path.basename(dirpath).startswith('values'):
                for f in files:
                    for m in MACRO.finditer(open(os.path.join(dirpath, f), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()

    def expand(value, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1)
                      if m.group(1) in macros and depth < 20 else m.group(0), value)

    ids = set()
    for lib, dst in zip(libs, dirs):
        shutil.copytree(os.path.join(TARGET, 'aars', lib, 'res'), dst)
        for dirpath, _, files in os.walk(dst):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                path = os.path.join(dirpath, f)
                text = original = open(path, encoding='utf-8').read()
                if os.path.basename(dirpath).startswith('values'):
                    text = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                    text = MACRO.sub('', text)
                    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>',
                                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+)\s*</dimen>',
                                  r'<item name="\1" type="dimen" format="float">\2</item>', text)
                    text = drop_duplicate_styleable_attrs(text)
                    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
                if '@macro/' in text:
                    text = expand(text)
                ids |= set(re.findall(r'@\+?id/([\w.]+)', text))
                if text != original:
                    open(path, 'w', encoding='utf-8').write(text)
    os.makedirs(os.path.join(ids_dir, 'values'))
    with open(os.path.join(ids_dir, 'values', 'ids.xml'), 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        fh.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
        fh.write('</resources>\n')
    open(stamp, 'w').write('\n'.join(libs))
    return dirs + [ids_dir]


def link_resources():
    aars = os.path.join(TARGET, 'aars')
    libs, packages = [], []
    for lib in sorted(os.listdir(aars)):
        manifest = os.path.join(aars, lib, 'AndroidManifest.xml')
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()) \
            if os.path.exists(manifest) else None
        if package and package.group(1) not in packages:
            packages.append(package.group(1))
        if os.path.isdir(os.path.join(aars, lib, 'res')):
            libs.append(lib)
    res_dirs = patch_library_res(libs)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    inputs = [manifest] + [os.path.join(d, f) for d in [app_res] for d, _, fs in os.walk(app_res) for f in fs]
    key = '\n'.join('%s %s' % (f, os.path.getmtime(f)) for f in sorted(inputs)) + '\n' + '\n'.join(libs)
    stamp = os.path.join(TARGET, 'r.stamp')
    r_jar = os.path.join(TARGET, 'r.jar')
    if os.path.exists(r_jar) and os.path.exists(stamp) and open(stamp).read() == key:
        return
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', framework_apk(), '-J', gen, '--extra-packages', ':'.join(APP_R_PACKAGES),
            '-F', os.path.join(TARGET, 'app.apk')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    library_r_classes(gen, packages_of_r_txt(aars))
    classes = os.path.join(TARGET, 'r-classes')
    shutil.rmtree(classes, ignore_errors=True)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-J-Xmx4g', '-d', classes] + sources,
                   check=True)
    with zipfile.ZipFile(r_jar, 'w', zipfile.ZIP_DEFLATED) as out:
        for d, _, fs in os.walk(classes):
            for f in fs:
                out.write(os.path.join(d, f), os.path.relpath(os.path.join(d, f), classes))
    open(stamp, 'w').write(key)
    print('linked resources of the app and %d libraries' % len(libs))


def packages_of_r_txt(aars):
    """Maps each library package to the R.txt symbols of the AARs that declare it."""
    symbols = {}
    for lib in sorted(os.listdir(aars)):
        manifest, r_txt = os.path.join(aars, lib, 'AndroidManifest.xml'), os.path.join(aars, lib, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(r_txt)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        for line in open(r_txt, encoding='utf-8'):
            parts = line.split()
            if len(parts) >= 3:
                symbols.setdefault(package, set()).add((parts[1], parts[2]))
    return symbols


def library_r_classes(gen, symbols):
    """Writes each library's R with the symbols of its R.txt and the values of the linked table (as AGP does)."""
    app_r = open(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'), encoding='utf-8').read()
    values = {}
    for block in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
        for field in re.finditer(r'public static final (int(?:\[\])?) (\w+)\s*=\s*(.*?);', block.group(2), re.S):
            values[(block.group(1), field.group(2))] = (field.group(1), field.group(3))
    for package, names in symbols.items():
        if package in APP_R_PACKAGES or package == APP_PACKAGE:
            continue
        by_type = {}
        for typ, name in sorted(names):
            if (typ, name) in values:
                by_type.setdefault(typ, []).append((name,) + values[(typ, name)])
        out = ['package %s;' % package, 'public final class R {']
        for typ, fields in sorted(by_type.items()):
            out.append('  public static final class %s {' % typ)
            out += ['    public static %s %s = %s;' % (jt, name, value) for name, jt, value in fields]
            out.append('  }')
        out.append('}')
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def library_classpath():
    jars = [ANDROID_ALL, os.path.join(TARGET, 'r.jar')]
    aars = os.path.join(TARGET, 'aars')
    for lib in sorted(os.listdir(aars)):
        if os.path.exists(os.path.join(aars, lib, 'classes.jar')):
            jars.append(os.path.join(aars, lib, 'classes.jar'))
        libs = os.path.join(aars, lib, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    plain = os.path.join(TARGET, 'jars')
    jars += [os.path.join(plain, j) for j in sorted(os.listdir(plain)) if j.endswith('.jar')]
    with open(os.path.join(TARGET, 'android.properties'), 'w') as fh:
        fh.write('android.classpath=%s\n' % os.pathsep.join(jars).replace('\\', '/'))
    # android-all comes to the test JVM from Maven (provided scope); the manifest names the libraries.
    manifest = 'Manifest-Version: 1.0\nClass-Path: %s\n' % ' '.join(
        'file:' + j.replace(' ', '%20') for j in jars[1:])
    lines, line = [], manifest.split('\n')[1]
    while len(line.encode()) > 70:
        lines.append(line[:70])
        line = ' ' + line[70:]
    lines.append(line)
    with zipfile.ZipFile(os.path.join(TARGET, 'android-libs.jar'), 'w') as out:
        out.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\r\n' + '\r\n'.join(lines) + '\r\n\r\n')


def robolectric_config():
    path = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as fh:
        fh.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        fh.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'app.apk'))
        fh.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    unpack_aars()
    source_roots = stage_sources()
    link_resources()
    java_sources(source_roots)
    robolectric_config()
    library_classpath()
