#!/usr/bin/env python3
"""Gradle-like 'highest version wins' closure over Maven Central POMs, honoring the
dependencyManagement 'constraints' that AndroidX publishes. Prints the chosen versions."""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET, functools
REPO="https://repo.maven.apache.org/maven2"
CACHE=os.environ.get("POM_CACHE",os.path.expanduser("~/.cache/pomcache")); os.makedirs(CACHE,exist_ok=True)
NS="{http://maven.apache.org/POM/4.0.0}"
def fetch(g,a,v):
    p=f"{CACHE}/{g}_{a}_{v}.pom"
    if os.path.exists(p):
        d=open(p,'rb').read(); return d if d else None
    url=f"{REPO}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
    try: d=urllib.request.urlopen(url,timeout=30).read()
    except Exception as e: d=b""
    open(p,'wb').write(d); return d if d else None
def vkey(v):
    parts=re.split(r'[.-]',v); out=[]
    for x in parts:
        if x.isdigit(): out.append((1,int(x),''))
        else:
            rank={'alpha':-3,'beta':-2,'rc':-1}.get(re.sub(r'\d','',x).lower(),-4)
            out.append((0,rank,x))
    return out+[(1,0,'')]*3 if all(p[0]==1 for p in out) else out
def t(e,n):
    x=e.find(NS+n); return x.text.strip() if x is not None and x.text else None
def parse(g,a,v):
    d=fetch(g,a,v)
    if d is None: return None
    r=ET.fromstring(d)
    deps=[];cons=[]
    dm=r.find(NS+'dependencyManagement')
    if dm is not None:
        for x in dm.iter(NS+'dependency'):
            cons.append((t(x,'groupId'),t(x,'artifactId'),t(x,'version')))
    ds=r.find(NS+'dependencies')
    if ds is not None:
        for x in ds.findall(NS+'dependency'):
            if t(x,'scope') in ('test','provided','system') or t(x,'optional')=='true': continue
            dv=(t(x,'version') or '').replace('${project.version}',v).replace('${version}',v)
            deps.append((t(x,'groupId'),t(x,'artifactId'),dv,t(x,'type') or 'jar'))
    return deps,cons
def clean(v):
    if v is None: return None
    m=re.match(r'^\[([^,\]]+)\]$',v)
    if m: return m.group(1)
    m=re.match(r'^\[([^,]+),',v)
    if m: return m.group(1)
    return v
roots=[l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
chosen={}; types={}; missing=set(); pinned={(r[0],r[1]) for r in roots if r[4:]==['pin']}
def bump(g,a,v):
    v=clean(v)
    if not v or '$' in v: return False
    k=(g,a)
    if k in pinned and k in chosen: return False
    if k not in chosen or vkey(v)>vkey(chosen[k]):
        chosen[k]=v; return True
    return False
for g,a,v,ty,*_ in roots: bump(g,a,v); types.setdefault((g,a),set()).add(ty)
changed=True
while changed:
    changed=False
    for (g,a),v in list(chosen.items()):
        p=parse(g,a,v)
        if p is None: missing.add((g,a,v)); continue
        deps,cons=p
        for dg,da,dv,dt in deps:
            types.setdefault((dg,da),set()).add(dt)
            if bump(dg,da,dv): changed=True
        for cg,ca,cv in cons:
            if (cg,ca) in chosen and bump(cg,ca,cv): changed=True
for (g,a),v in sorted(chosen.items()):
    flag=' MISSING-POM' if (g,a,v) in missing else ''
    print(g,a,v,','.join(sorted(types.get((g,a),{'?'}))),flag)
