#!/usr/bin/env python3
"""Rewrites build/excludes.txt: compiles all of src/main/java, leaves out each file that fails, and
repeats until the rest compiles. Each file left out is listed under a comment line with its first
error; 'needs:' marks a file that failed only once others were left out. Files under a
'# kept out:' comment stay out."""
import os, re, shutil, subprocess

os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
ERROR = re.compile(r'\[ERROR\] (?:e: )?(?:file://)?/\S*?/staged-src/(\S+?\.(?:kt|java)):\[?\d+[:,]\d+\]?:? (?:error: )?(.*)')
# A file left out on purpose stays out: its comment line starts with '# kept out:'.
lines = open('build/excludes.txt').read().split('\n')
out = {b: a[2:] for a, b in zip(lines, lines[1:]) if a.startswith('# kept out:')}
first_round = True
while True:
    with open('build/excludes.txt', 'w') as f:
        for path, why in sorted(out.items()):
            f.write(f'# {why}\n{path}\n')
    # Classes of an earlier round would stand in for sources now left out (android.py unpacks the
    # libraries' classes again at each build).
    shutil.rmtree('target/classes', ignore_errors=True)
    log = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True).stdout
    found = {}
    for path, message in ERROR.findall(log):
        found.setdefault(path, message.strip()[:160])
    print(len(out), 'out,', len(found), 'more failing', flush=True)
    if not found:
        break
    for path, message in found.items():
        out[path] = message if first_round or path.endswith('.java') else 'needs: ' + message
    first_round = False
