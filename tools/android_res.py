#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): Android resources and .aar contents for a plain Maven build.

1. Unpacks the classes of every .aar that maven-dependency-plugin copied to target/aars into target/classes
   (androidx.test ones into target/test-classes), since Maven can't put an .aar on a classpath.
2. Rewrites the libraries' res/ so that Debian's aapt (v1, API 29 framework) reads them.
3. Links app and library resources with aapt into target/app-res.apk and generates R.java; each library's
   R class extends the app's R classes, so library code finds its ids in the one resource table.
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: android_res.py <basedir> <target> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
APP_PKG = 'com.galsavan.calendar_time'
aar_dir = os.path.join(target, 'aars')
work = os.path.join(target, 'aar-x')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
gen = os.path.join(target, 'generated-sources', 'r')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def unzip_classes(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for n in z.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/') and n.upper().endswith(('.SF', '.RSA', '.DSA')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)"\s*>(.*?)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', text)
    text = re.sub(r'<(?:fraction|dimen) name="([^"]*)">([^<]*%p?)</(?:fraction|dimen)>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    return text


def fix_xml(text):
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s(android|app):lStar="[^"]*"', '', text)
    return text


def extract_inline(path, folder_type, text, counter=[0]):
    """Moves <aapt:attr name="X"> inline resources into files of their own."""
    pattern = re.compile(r'<aapt:attr\s+name="([^"]+)"\s*>(.*?)</aapt:attr>', re.S)
    base_name = os.path.splitext(os.path.basename(path))[0]
    res_root = os.path.dirname(os.path.dirname(path))
    while True:
        # innermost first: an aapt:attr whose body holds no other aapt:attr
        m = None
        for cand in pattern.finditer(text):
            if '<aapt:attr' not in cand.group(2):
                m = cand
                break
        if not m:
            break
        attr, body = m.group(1), m.group(2).strip()
        tag = re.match(r'<([\w:-]+)', body).group(1)
        rtype = {'objectAnimator': 'animator', 'set': 'animator', 'animator': 'animator',
                 'propertyValuesHolder': 'animator', 'gradient': 'color'}.get(tag, 'drawable')
        counter[0] += 1
        name = '%s__inline_%d' % (base_name, counter[0])
        if 'xmlns:android' not in body.split('>', 1)[0]:
            body = re.sub(r'^<([\w:-]+)', r'<\1 xmlns:android="%s"' % ANDROID_NS, body, count=1)
        if 'aapt:' in body and 'xmlns:aapt' not in body.split('>', 1)[0]:
            body = re.sub(r'^<([\w:-]+)', r'<\1 xmlns:aapt="http://schemas.android.com/aapt"', body, count=1)
        os.makedirs(os.path.join(res_root, rtype), exist_ok=True)
        with open(os.path.join(res_root, rtype, name + '.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body)
        # the attribute goes on the element that holds the aapt:attr
        start = text.rfind('<', 0, m.start())
        while text[start + 1] == '/' or text[start:start + 9] == '<aapt:att':
            start = text.rfind('<', 0, start)
        text = text[:m.start()] + text[m.end():]
        tag_end = text.find('>', start)
        self_close = text[tag_end - 1] == '/'
        insert_at = tag_end - 1 if self_close else tag_end
        text = text[:insert_at] + ' %s="@%s/%s"' % (attr, rtype, name) + text[insert_at:]
    return text


def prepare_libraries():
    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')) if os.path.isdir(aar_dir) else []
    stamp = os.path.join(work, '.stamp')
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars) and os.path.isdir(os.path.join(classes, 'androidx')):
        return [l.split('\t') for l in open(os.path.join(work, '.libs')).read().splitlines()]
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    libs = []
    macros = {}
    for aar in aars:
        name = aar[:-4]
        dest = os.path.join(work, name)
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(dest)
        into = test_classes if name.startswith(('monitor-', 'espresso-', 'core-1.', 'runner-')) and 'androidx.test' in open(os.path.join(dest, 'AndroidManifest.xml')).read() else classes
        for jar in [os.path.join(dest, 'classes.jar')] + [os.path.join(dest, 'libs', j) for j in (os.listdir(os.path.join(dest, 'libs')) if os.path.isdir(os.path.join(dest, 'libs')) else [])]:
            if os.path.exists(jar):
                unzip_classes(jar, into)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read()).group(1)
        res = os.path.join(dest, 'res')
        if os.path.isdir(res):
            for folder in os.listdir(res):
                if api_level(folder) >= 30:
                    shutil.rmtree(os.path.join(res, folder))
            for root, _, files in os.walk(res):
                for f in files:
                    if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                        for mm in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>', open(os.path.join(root, f)).read(), re.S):
                            macros[mm.group(1)] = mm.group(2).strip()
        libs.append((pkg, res if os.path.isdir(res) else ''))
    for pkg, res in libs:
        if not res:
            continue
        for root, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(root, f)
                text = open(p, encoding='utf-8').read()
                for k, v in macros.items():
                    text = text.replace('@macro/' + k + '"', v + '"').replace('@macro/' + k + '<', v + '<')
                folder = os.path.basename(root)
                if folder.startswith('values'):
                    text = fix_values(text, macros)
                else:
                    text = fix_xml(text)
                    if '<aapt:attr' in text:
                        text = extract_inline(p, folder, text)
                with open(p, 'w', encoding='utf-8') as out:
                    out.write(text)
    # the local attribute standing for API 31's android:lStar (its styleable fields keep their names)
    lstar = os.path.join(work, 'lstar', 'res', 'values')
    os.makedirs(lstar)
    with open(os.path.join(lstar, 'lstar.xml'), 'w') as f:
        f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    libs.append(('', os.path.dirname(lstar)))
    with open(os.path.join(work, '.libs'), 'w') as f:
        f.write('\n'.join('%s\t%s' % l for l in libs))
    with open(stamp, 'w') as f:
        f.write('\n'.join(aars))
    return libs


def link(libs):
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'app-res.apk')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-J', gen, '-F', apk, '-S', os.path.join(base, 'src', 'main', 'res')]
    for _, res in libs:
        if res:
            cmd += ['-S', res]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    r_java = os.path.join(gen, *APP_PKG.split('.'), 'R.java')
    text = open(r_java, encoding='utf-8').read()
    text = text.replace('public static final class ', 'public static class ')
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(text)
    types = re.findall(r'public static class (\w+) \{', text)
    for pkg in sorted({p for p, _ in libs if p and p != APP_PKG}):
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join('    public static class %s extends %s.R.%s {}\n' % (t, APP_PKG, t) for t in types)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('/* Generated by tools/android_res.py: the library\'s ids live in the app\'s table. */\n'
                    'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))
    cfg = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PKG))


link(prepare_libraries())
