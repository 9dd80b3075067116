#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (v1) for Robolectric; run by Maven in generate-sources.

1. Unpacks every AAR that copy-dependencies put in target/aars: its classes.jar and libs/*.jar go to
   target/classes (androidx.test AARs to target/test-classes); its res is copied with the three edits
   aapt v1 needs.
2. Compiles src/main/res, the AARs' res and src/main/assets into target/resources.ap_, pinning every id
   of the committed R.java files (com.garlano.eimboxconsole and androidx.cardview) that the table defines.
   aapt v1 wants attr as type 0x01 while the committed R has anim 0x01 and attr 0x03, so the two are
   pinned exchanged and swapped back in the apk and in the library R sources afterwards.
3. Writes the library packages' R.java to target/generated-sources/r and Robolectric's test_config.
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_PACKAGE = 'com.garlano.eimboxconsole'
COMMITTED_R = {APP_PACKAGE: 'src/main/java/com/garlano/eimboxconsole/R.java',
               'androidx.cardview': 'src/main/java/androidx/cardview/R.java'}
WORK = os.path.join(TARGET, 'aar')
GEN_RES = os.path.join(TARGET, 'gen-res')
R_OUT = os.path.join(TARGET, 'generated-sources/r')
APK = os.path.join(TARGET, 'resources.ap_')


def unpack_aars():
    """Returns the AARs' res folders and the packages whose classes refer to their own R."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(WORK, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        main = not name.startswith('androidx.test')
        out = os.path.join(TARGET, 'classes' if main else 'test-classes')
        package = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read()).group(1)
        needle, uses_r = (package.replace('.', '/') + '/R$').encode(), False
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    names = [e for e in z.namelist() if not e.startswith('META-INF/')]
                    uses_r = uses_r or any(needle in z.read(e) for e in names if e.endswith('.class'))
                    z.extractall(out, names)
        if main and uses_r and package not in COMMITTED_R:
            packages.append(package)
        res = os.path.join(dest, 'res')
        if main and os.path.isdir(res) and any(files for _, _, files in os.walk(res)):
            res_dirs.append(edit_res(res, os.path.join(TARGET, 'aar-res', name)))
    return res_dirs, packages


def edit_res(src, dest):
    """Copies a res folder with the edits aapt v1 needs to read it."""
    shutil.rmtree(dest, ignore_errors=True)
    for folder, _, files in os.walk(src):
        out_folder = os.path.join(dest, os.path.relpath(folder, src))
        os.makedirs(out_folder, exist_ok=True)
        for f in files:
            path = os.path.join(folder, f)
            if not f.endswith('.xml'):
                shutil.copy(path, out_folder)
                continue
            text = open(path, encoding='utf-8').read()
            if os.path.basename(folder).startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(out_folder, f), 'w', encoding='utf-8').write(text)
    return dest


def aapt(res_dirs, packages, apk, r_dir):
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-I', FRAMEWORK, '-M', MANIFEST,
           '-A', os.path.join(ROOT, 'src/main/assets'), '-F', apk, '-J', r_dir,
           '--extra-packages', ':'.join(packages)]
    for res in res_dirs:
        cmd += ['-S', res]
    subprocess.run(cmd, check=True)


def committed_ids():
    """(type, java name) -> id for every entry of the committed R files but styleable."""
    ids = {}
    for path in COMMITTED_R.values():
        kind = None
        for line in open(os.path.join(ROOT, path)):
            m = re.search(r'class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'static final int (\w+) = (\d+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def swap_type(res_id):
    """Exchanges the type bytes 0x01 and 0x03 of an id in the app package."""
    if res_id >> 24 == 0x7f and (res_id >> 16) & 0xff in (1, 3):
        return res_id ^ (2 << 16)
    return res_id


def write_publics(pass1_apk):
    dump = subprocess.run(['aapt', 'dump', 'resources', pass1_apk], check=True,
                          capture_output=True, text=True).stdout
    defined = {}
    for kind, name in re.findall(r'spec resource 0x\w+ [\w.]+:(\w+)/(\S+):', dump):
        defined[(kind, name.replace('.', '_'))] = name
    lines = []
    for (kind, java_name), res_id in sorted(committed_ids().items()):
        name = defined.get((kind, java_name))
        if name:
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, swap_type(res_id)))
            if kind == 'id':
                lines.append('  <item type="id" name="%s"/>' % name)
    os.makedirs(os.path.join(GEN_RES, 'values'), exist_ok=True)
    with open(os.path.join(GEN_RES, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))


def patch_value(buf, pos):
    """A Res_value: references and attributes (also dynamic) get their type swapped."""
    if buf[pos + 3] in (1, 2, 7, 8):
        struct.pack_into('<I', buf, pos + 4, swap_type(struct.unpack_from('<I', buf, pos + 4)[0]))


def patch_id(buf, pos):
    struct.pack_into('<I', buf, pos, swap_type(struct.unpack_from('<I', buf, pos)[0]))


def patch_arsc(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, pos)
        if kind == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            patch_package(buf, pos, header, size)
        pos += size


def patch_package(buf, start, header, size):
    # The type string pool: index 0 names type 0x01 and index 2 type 0x03.
    pool = start + struct.unpack_from('<I', buf, start + 268)[0]
    offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
    first, third = struct.unpack_from('<I4xI', buf, offsets)
    struct.pack_into('<I4xI', buf, offsets, third, first)
    pos = start + header
    while pos < start + size:
        kind, chunk_header, chunk_size = struct.unpack_from('<HHI', buf, pos)
        if kind in (0x0201, 0x0202) and buf[pos + 8] in (1, 3):
            buf[pos + 8] ^= 2
        if kind == 0x0201:
            count, entries = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                offset = struct.unpack_from('<I', buf, pos + chunk_header + 4 * i)[0]
                if offset == 0xffffffff:
                    continue
                entry = pos + entries + offset
                entry_size, flags = struct.unpack_from('<HH', buf, entry)
                if flags & 1:
                    patch_id(buf, entry + 8)
                    item = entry + entry_size
                    for _ in range(struct.unpack_from('<I', buf, entry + 12)[0]):
                        patch_id(buf, item)
                        patch_value(buf, item + 4)
                        item += 12
                else:
                    patch_value(buf, entry + entry_size)
        pos += chunk_size


def patch_xml(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, pos)
        if kind == 0x0180:
            for p in range(pos + header, pos + size, 4):
                patch_id(buf, p)
        elif kind == 0x0102:
            ext = pos + header
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                patch_value(buf, ext + start + i * attr_size + 12)
        elif kind == 0x0104:
            patch_value(buf, pos + header + 4)
        pos += size


def patch_apk(apk):
    with zipfile.ZipFile(apk) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    for info, data in entries:
        if info.filename == 'resources.arsc':
            patch_arsc(data)
        elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
            patch_xml(data)
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in entries:
            z.writestr(info, bytes(data))


def write_library_r(r_dir):
    shutil.rmtree(R_OUT, ignore_errors=True)
    swap = lambda m: '0x%08x' % swap_type(int(m.group(0), 16))
    for path in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
        package = os.path.relpath(os.path.dirname(path), r_dir).replace(os.sep, '.')
        if package in COMMITTED_R:
            continue
        out = os.path.join(R_OUT, os.path.relpath(path, r_dir))
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(re.sub(r'0x7f0[13][0-9a-f]{4}', swap, open(path).read()))


def main():
    shutil.rmtree(WORK, ignore_errors=True)
    res_dirs, packages = unpack_aars()
    res_dirs = [os.path.join(ROOT, 'src/main/res')] + res_dirs
    pass1 = os.path.join(TARGET, 'pass1.ap_')
    aapt(res_dirs, packages, pass1, os.path.join(TARGET, 'pass1-r'))
    write_publics(pass1)
    r_dir = os.path.join(TARGET, 'gen-r')
    aapt(res_dirs[:1] + [GEN_RES] + res_dirs[1:], packages, APK, r_dir)
    patch_apk(APK)
    write_library_r(r_dir)
    config = os.path.join(TARGET, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, APK, APP_PACKAGE))


main()
