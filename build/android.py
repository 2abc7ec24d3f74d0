#!/usr/bin/env python3
"""Android steps that Maven has no plugin for, run in generate-sources.

1. Unzips each AAR of target/aar: its classes (and libs/*.jar) into target/classes, its res into
   target/aar-res/<name>, mended where Debian's aapt 10 can't read current resources.
2. Links the app's res with the AARs' res against Debian's framework-res.apk: R.java for
   net.soldenia.androidmobilf, and target/android/resources.ap_ that Robolectric loads.
3. Writes a small R for each library package, whose nested classes extend the app's, and BuildConfig.
"""
import os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars, classes = os.path.join(target, 'aar'), os.path.join(target, 'classes')
res_root, gen = os.path.join(target, 'aar-res'), os.path.join(target, 'generated-sources', 'r')
app_package = 'net.soldenia.androidmobilf'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(data):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('/') or (name.startswith('META-INF/') and not name.endswith('.kotlin_module')):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(name))


def mend(text, macros):
    """The seven things aapt 10 rejects in current AAR resources."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = text.replace('"@id/', '"@+id/')
    return text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')


def unpack_aars():
    packages, res_dirs = [], []
    for aar in sorted(os.listdir(aars)):
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            manifest = z.read('AndroidManifest.xml').decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for jar in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]:
                unpack_jar(z.open(jar))
            files = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not files:
                continue
            texts = {n: z.read(n) for n in files}
        macros = {}
        for n, data in texts.items():
            if n.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', data.decode()):
                    macros[m.group(1)] = m.group(2)
        out_dir = os.path.join(res_root, name)
        for n, data in texts.items():
            out = os.path.join(out_dir, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if n.endswith('.xml'):
                data = mend(data.decode(), macros).encode()
            with open(out, 'wb') as f:
                f.write(data)
        res_dirs.append(os.path.join(out_dir, 'res'))
    return sorted(set(packages) - {app_package}), res_dirs


def app_res():
    """aapt 10 knows no navigation folder: the app's res is linked from a copy that has the
    graphs under xml/, and R.navigation names the same ids."""
    copy = os.path.join(target, 'app-res')
    if os.path.isdir(copy):
        shutil.rmtree(copy)
    shutil.copytree(os.path.join(base, 'src/main/res'), copy, ignore=shutil.ignore_patterns('navigation'))
    nav = os.path.join(base, 'src/main/res/navigation')
    graphs = sorted(os.listdir(nav)) if os.path.isdir(nav) else []
    if graphs:
        os.makedirs(os.path.join(copy, 'xml'), exist_ok=True)
        for g in graphs:
            shutil.copy(os.path.join(nav, g), os.path.join(copy, 'xml', g))
    return copy, [g[:-4] for g in graphs]


def link(res_dirs):
    os.makedirs(os.path.join(target, 'android'), exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    res, graphs = app_res()
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--max-res-version', '29',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', res]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(target, 'android/resources.ap_'),
            '--output-text-symbols', os.path.join(target, 'android')]
    subprocess.run(cmd, check=True)
    r_java = os.path.join(gen, *app_package.split('.'), 'R.java')
    text = open(r_java).read().replace('public static final class', 'public static class')
    if graphs:
        fields = ''.join(f'        public static final int {g} = xml.{g};\n' for g in graphs)
        text = text[:text.rstrip().rfind('}')] + f'    public static class navigation {{\n{fields}    }}\n}}\n'
        symbols = os.path.join(target, 'android', 'R.txt')
        xml_ids = dict(re.findall(r'^int xml (\w+) (\w+)$', open(symbols).read(), re.M))
        with open(symbols, 'a') as f:
            f.writelines(f'int navigation {g} {xml_ids[g]}\n' for g in graphs)
    open(r_java, 'w').write(text)
    return re.findall(r'public static class (\w+) \{', text)


def write_java(package, name, body):
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, name + '.java'), 'w') as f:
        f.write(f'package {package};\n\n{body}\n')


def main():
    if os.path.isdir(res_root):
        shutil.rmtree(res_root)
    packages, res_dirs = unpack_aars()
    types = link(res_dirs)
    for package in packages:
        nested = ''.join(f'  public static final class {t} extends {app_package}.R.{t} {{}}\n' for t in types)
        write_java(package, 'R', f'public final class R {{\n{nested}}}')
    write_java('net.soldenia.android', 'BuildConfig', '\n'.join([
        'public final class BuildConfig {',
        '  public static final boolean DEBUG = true;',
        f'  public static final String APPLICATION_ID = "{app_package}";',
        '  public static final boolean IN_APP_RATING_ENABLED = true;',
        '}']))


main()
