#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes of every AAR on the dependency list (target/deps.txt, written by
   dependency:build-classpath) into target/classes; test-only AARs go to target/test-classes.
2. Links the app's res with every library AAR's res in one run of Debian's aapt: R.java for the app
   and each library package (target/generated-sources/r) and the resource package that Robolectric
   loads (target/resources.ap_). aapt 1 can't read some newer library res as published, so a copy
   is fixed first (macros expanded, <id> items, forward @id references).
3. Writes com/android/tools/test_config.properties for Robolectric and target/cp.txt (class path).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')  # Maven's build directory
TEST_ONLY = ('/androidx/test/',)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def newer(outputs, inputs):
    """True when every output exists and is newer than every input."""
    if not all(os.path.exists(o) for o in outputs):
        return False
    oldest = min(os.path.getmtime(o) for o in outputs)
    return all(os.path.getmtime(i) <= oldest for i in inputs)


def unpack_classes(aars):
    stamp = os.path.join(T, 'aar', '.classes')
    if newer([stamp], aars):
        return
    for aar in aars:
        dest = os.path.join(T, 'test-classes' if any(s in aar for s in TEST_ONLY) else 'classes')
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', name):
                    with zipfile.ZipFile(z.open(name)) as inner:
                        for entry in inner.namelist():
                            if entry.endswith('.class') or not (entry.endswith('/') or entry.startswith('META-INF/')):
                                inner.extract(entry, dest)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x01\w+ android:attr/(\w+)', dump))


def attrs_once(styleable):
    """Drops a repeated <attr/> inside one declare-styleable."""
    seen = set()

    def once(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"\s*/>', once, styleable.group(0))


def fix_res(res, known, newer):
    """Rewrites what aapt 1 can't parse in a library's res folder (in place, in the copy)."""
    for d in glob.glob(os.path.join(res, '*-v[3-9][0-9]*')):
        shutil.rmtree(d)  # newer than the framework-res.apk (API 29) that aapt links against
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        fixed = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            fixed = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], fixed)
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
        # attributes newer than API 29: dropped from styleables, styles and views
        # (in a styleable it becomes an app attr android_X, so the library's R field still exists)
        fixed = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else newer.add(m.group(1)) or '<attr name="android_%s"/>' % m.group(1), fixed)
        fixed = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if m.group(1) in known else '', fixed)
        fixed = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', fixed)
        fixed = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', fixed)
        fixed = re.sub(r'<attr format="[^"]+" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        if '/layout' in f:
            fixed = re.sub(r'"@id/', '"@+id/', fixed)
        if '/values' in f:
            fixed = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', attrs_once, fixed, flags=re.S)
        if fixed != text:
            open(f, 'w', encoding='utf-8').write(fixed)


def link_res(aars):
    gen = os.path.join(T, 'generated-sources', 'r')
    apk = os.path.join(T, 'resources.ap_')
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    inputs = aars + [manifest, __file__] + [os.path.join(d, f) for d, _, fs in os.walk(app_res) for f in fs]
    if newer([apk], inputs):
        return
    lib_res, packages, known, newer_attrs = [], [], framework_attrs(), set()
    for aar in aars:
        if any(s in aar for s in TEST_ONLY):
            continue
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if not any(n.startswith('res/') and not n.endswith('/') for n in names):
                continue
            out = os.path.join(T, 'aar-res', '%s-%s' % (aar.split(os.sep)[-4], os.path.basename(aar)[:-4]))
            shutil.rmtree(out, ignore_errors=True)
            z.extractall(out, [n for n in names if n.startswith('res/') or n == 'AndroidManifest.xml'])
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1))
        fix_res(os.path.join(out, "res"), known, newer_attrs)
        lib_res.append(os.path.join(out, 'res'))
    compat = os.path.join(T, 'aar-res', 'newer-attrs', 'res', 'values')
    os.makedirs(compat, exist_ok=True)
    with open(os.path.join(compat, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '    <attr name="android_%s" format="reference|float|string|color|dimension|boolean|integer"/>\n' % a for a in sorted(newer_attrs)))
    lib_res.append(os.path.dirname(compat))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', gen, '-M', manifest,
           '-I', FRAMEWORK, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-S', app_res]
    for r in lib_res:
        cmd += ['-S', r]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in run.stderr.splitlines() if 'nothing matches overlay file' not in l and 'warning' not in l.lower()]
    if run.returncode:
        sys.exit('aapt failed:\n' + '\n'.join(errors[:80]))


def main():
    deps = [p for p in open(os.path.join(T, 'deps.txt')).read().strip().split(os.pathsep) if p]
    aars = [p for p in deps if p.endswith('.aar')]
    unpack_classes(aars)
    link_res(aars)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src', 'main', 'assets'))
        f.write('android_custom_package=com.ixvarex.snap.bingo\n')
    with open(os.path.join(T, 'cp.txt'), 'w') as f:
        f.write(os.pathsep.join([os.path.join(T, 'classes')] + [p for p in deps if not p.endswith('.aar')]) + '\n')


if __name__ == '__main__':
    main()
