#!/usr/bin/env python3
"""Writes android-libs/pom.xml: the flat, typed closure of android-libs/spec.pom.xml.

Maven alone can't collect the Android libraries (AAR-only artifacts named without a type, exact
sibling ranges, nearest-wins picking old versions), so this script pins them the way Gradle would:
every artifact of an atomic group at the group's version, every other one at the highest version
asked for anywhere, repeated until nothing changes. Run it after changing spec.pom.xml.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SPEC = os.path.join(ROOT, 'android-libs', 'spec.pom.xml')
OUT = os.path.join(ROOT, 'android-libs', 'pom.xml')
M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
ATOMIC = {
    'androidx.compose.runtime': '1.7.5', 'androidx.compose.ui': '1.7.5',
    'androidx.compose.foundation': '1.7.5', 'androidx.compose.animation': '1.7.5',
    'androidx.compose.material': '1.7.5', 'androidx.compose.material3': '1.3.1',
    'androidx.lifecycle': '2.8.7', 'androidx.activity': '1.9.3', 'androidx.navigation': '2.8.5',
    'androidx.datastore': '1.1.1', 'androidx.media3': '1.8.0',
}
COORD = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom):([\w.\-]+)')


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def pinned(ga, v):
    g, a = ga
    # Left out of the pins: the icons (material3 asks for 1.6.0) and the shaded protobuf jar (the
    # mirror serves it from 1.1.2 on).
    if g in ATOMIC and not a.startswith('material-icons') and a != 'datastore-preferences-external-protobuf':
        return ATOMIC[g]
    return v


def spec_with(pins):
    text = open(SPEC).read()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                   f'<version>{v}</version></dependency>\n' for (g, a), v in sorted(pins.items()))
    # Pinned artifacts are direct dependencies too, so that their own POMs are read at that version.
    return text.replace('<dependencies>', f'<dependencyManagement><dependencies>\n{deps}'
                        f'</dependencies></dependencyManagement>\n<dependencies>\n{deps}', 1)


def tree(pins):
    with tempfile.NamedTemporaryFile('w', suffix='.xml', dir=os.path.dirname(SPEC), delete=False) as f:
        f.write(spec_with(pins))
    try:
        r = subprocess.run(['mvn', '-B', '-f', f.name, 'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree', '-Dverbose'],
                           capture_output=True, text=True)
    finally:
        os.unlink(f.name)
    return r.returncode, r.stdout


def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')


def packaging(g, a, v):
    try:
        text = open(pom_path(g, a, v)).read()
    except OSError:
        print(f'POM {g}:{a}:{v} is missing', file=sys.stderr)
        return 'jar', ''
    text = re.sub(r'<parent>.*?</parent>', '', text, flags=re.S)
    m = re.search(r'<packaging>([^<]+)</packaging>', text)
    return (m.group(1).strip() if m else 'jar'), text


def main():
    pins = {}
    for _ in range(30):
        rc, out = tree(pins)
        if rc != 0:
            err = '\n'.join(l for l in out.splitlines() if l.startswith('[ERROR]'))
            added = {}
            for g, a, v in re.findall(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):\[?([\w.\-]+)', err):
                ga = (g, a)
                if g in ATOMIC or 'No versions available for %s:%s' % ga in err:
                    if pins.get(ga) != pinned(ga, v):
                        added[ga] = pinned(ga, v)
            if not added:
                sys.exit(err[-4000:])
            pins.update(added)
            continue
        seen = {}
        for g, a, t, v in COORD.findall(out):
            if g == 'com.torbevio.cbplayer':
                continue
            seen.setdefault((g, a), set()).add(v)
        new = {ga: pinned(ga, max(vs, key=vkey)) for ga, vs in seen.items()}
        if new == {k: pins.get(k) for k in new} and set(new) <= set(pins):
            break
        pins.update(new)
    else:
        sys.exit('no fixed point')
    entries = []
    for (g, a), v in sorted(pins.items()):
        if (g, a) not in seen:
            continue
        pkg, text = packaging(g, a, v)
        if pkg == 'pom':
            continue
        if re.search(rf'<artifactId>{re.escape(a)}-(android|jvm)</artifactId>\s*<version>{re.escape(v)}</version>', text):
            continue  # KMP root module: its -android/-jvm artifact is the real one
        t = '<type>aar</type>' if pkg == 'aar' else ''
        entries.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = open(OUT).read()
    start, end = pom.index('<!-- closure -->') + len('<!-- closure -->'), pom.index('    <!-- /closure -->')
    open(OUT, 'w').write(pom[:start] + '\n' + '\n'.join(entries) + '\n' + pom[end:])
    print(f'{len(entries)} artifacts, {sum("aar" in e for e in entries)} AARs')


main()
