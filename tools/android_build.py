#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): prepares what Maven itself cannot.

1. Copies src/main/java less the files named in excluded-sources.txt into <build>/src-in (and src/test/java
   less its 'test/' lines into <build>/test-in).
2. Unpacks each library AAR: its classes into <build>/aar-classes (linked into a fresh <build>/classes
   each build), its res for aapt.
3. Runs Debian's aapt over the app's res and the libraries' res: R classes into <build>/generated-r,
   the resources apk for Robolectric, and com/android/tools/test_config.properties.

usage: android_build.py <project dir> <build dir> <excludes file>
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def read_excludes(path):
    pats = []
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                pats.append(line)
    return pats


def excluded(rel, pats):
    for p in pats:
        if rel == p or fnmatch.fnmatch(rel, p) or (p.endswith('/') and rel.startswith(p)):
            return True
    return False


def copy_sources(proj, out, excludes, tests=False):
    src = os.path.join(proj, 'src/test/java' if tests else 'src/main/java')
    dst = os.path.join(out, 'test-in' if tests else 'src-in')
    pats = read_excludes(excludes)
    # lines 'test/<path>' name test files (under src/test/java) left out for now
    pats = [p[5:] for p in pats if p.startswith('test/')] if tests else [p for p in pats if not p.startswith('test/')]
    os.makedirs(dst, exist_ok=True)
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            if not (f.endswith('.kt') or f.endswith('.java')):
                continue
            rel = os.path.relpath(os.path.join(root, f), src)
            if not excluded(rel, pats):
                wanted.add(rel)
    # drop what is no longer wanted, copy what changed (keeps the compilers' inputs stable)
    for root, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dst)
            if rel not in wanted:
                os.remove(os.path.join(root, f))
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


_FW_ATTRS = None


def framework_attrs():
    global _FW_ATTRS
    if _FW_ATTRS is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        _FW_ATTRS = set(re.findall(r'android:attr/(\w+)', out))
    return _FW_ATTRS


def fix_values(text):
    """aapt (v1) reads what aapt2 wrote, less a few forms it rejects."""
    fw = framework_attrs()
    # attributes newer than Debian's framework-res (API 29) are dropped
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>', lambda m: m.group(0) if m.group(1) in fw else '', text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if m.group(1) in fw else '', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    text = re.sub(r'<overlayable\b.*?</overlayable>', '', text, flags=re.S)
    text = re.sub(r'<staging-public-group\b.*?</staging-public-group>', '', text, flags=re.S)
    text = re.sub(r'<public-group\b.*?</public-group>', '', text, flags=re.S)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            n = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if n:
                if n.group(1) in seen:
                    continue
                seen.add(n.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)


def unpack_aars(out):
    classes = os.path.join(out, 'aar-classes')
    fresh = not os.path.isdir(classes)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(out, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        x = os.path.join(out, 'aar-x', name)
        stamp = os.path.join(x, '.done')
        if fresh or not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(x, ignore_errors=True)
            os.makedirs(x)
            with zipfile.ZipFile(aar) as z:
                z.extractall(x)
            for jar in [os.path.join(x, 'classes.jar')] + glob.glob(os.path.join(x, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.endswith('/') and not n.startswith('META-INF/versions'):
                                z.extract(n, classes)
            res = os.path.join(x, 'res')
            xmls = glob.glob(os.path.join(res, '*', '*.xml'))
            macros = {}
            for f in xmls:
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()

            def macro(m):
                v = m.group(0)
                while v.startswith('@macro/'):
                    v = macros.get(v[7:], v)
                return v
            for f in xmls:
                t = open(f, encoding='utf-8').read()
                t2 = re.sub(r'@macro/[\w.]+', macro, t)
                if os.path.basename(os.path.dirname(f)).startswith('values'):
                    t2 = fix_values(t2)
                else:
                    t2 = t2.replace('"@id/', '"@+id/')
                if t2 != t:
                    open(f, 'w', encoding='utf-8').write(t2)
            # aapt (v1) does not know these folder qualifiers
            for d in glob.glob(os.path.join(res, '*-v3[0-9]*')) + glob.glob(os.path.join(res, '*-v[4-9][0-9]*')):
                shutil.rmtree(d, ignore_errors=True)
            open(stamp, 'w').close()
        man = os.path.join(x, 'AndroidManifest.xml')
        if os.path.isdir(os.path.join(x, 'res')) and os.listdir(os.path.join(x, 'res')):
            res_dirs.append(os.path.join(x, 'res'))
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            if m and os.path.exists(os.path.join(x, 'R.txt')) and os.path.getsize(os.path.join(x, 'R.txt')) > 0:
                packages.append(m.group(1))
    return res_dirs, packages


def run_aapt(proj, out, res_dirs, packages):
    manifest = os.path.join(proj, 'src/main/AndroidManifest.xml')
    gen = os.path.join(out, 'generated-r')
    apk = os.path.join(out, 'resources.apk')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(proj, 'src/main/res')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '-F', apk]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    pk = sorted(set(p for p in packages if p != 'com.ixtanix.maiseat'))
    extra = os.path.join(proj, 'tools', 'extra-r-packages.txt')
    if os.path.exists(extra):
        pk += [l.strip() for l in open(extra) if l.strip() and not l.startswith('#')]
    if pk:
        cmd += ['--extra-packages', ':'.join(pk)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    # the tree keeps its own R classes for these packages: theirs win
    src = os.path.join(proj, 'src/main/java')
    for r_java in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        rel = os.path.relpath(r_java, gen)
        if os.path.exists(os.path.join(src, rel)):
            os.remove(r_java)
    cfg_dir = os.path.join(out, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.ixtanix.maiseat\n')


def main():
    proj, out, excludes = sys.argv[1:4]
    os.makedirs(out, exist_ok=True)
    copy_sources(proj, out, excludes)
    copy_sources(proj, out, excludes, tests=True)
    res_dirs, packages = unpack_aars(out)
    # compiled classes start afresh each build (a file taken out of the build leaves no class behind);
    # the libraries' classes are linked in from aar-classes
    for d in ('classes', 'test-classes'):
        shutil.rmtree(os.path.join(out, d), ignore_errors=True)
    subprocess.run(['cp', '-al', os.path.join(out, 'aar-classes'), os.path.join(out, 'classes')], check=True)
    run_aapt(proj, out, res_dirs, packages)


if __name__ == '__main__':
    main()
