// Runs inside gmavenplus:execute (generate-sources). Bound variables: project, session, log.
// 1. unpacks every AAR of the resolved dependency set into target/aar/<g>-<a>-<v>/
// 2. replaces each AAR artifact's file with its classes.jar and marks it "added to classpath",
//    so kotlin-maven-plugin, maven-compiler-plugin and surefire all see the classes
//    (the AAR res/ copies are first patched for aapt v1, see sanitizeRes)
// 3. runs aapt (v1) on src/main/res + every non-test AAR's res/ -> resource apk (.ap_) for Robolectric
//    and the final symbol table R.txt; writes R.java for the app package (all symbols) and for each
//    library package (only the symbols in that AAR's R.txt, with the final ids); adds it as a source root
// 4. writes com/android/tools/test_config.properties (a generated test resource) for Robolectric
// Properties (pom <properties> or -D): android.manifest, android.res, android.assets, android.aapt,
// android.framework.res, android.minSdk, android.targetSdk, android.maxResApi (opt-in, see below),
// android.extraRes / android.extraSources (comma-separated dirs after the app's), android.extraRPackages (full R copies).
import java.util.zip.ZipFile
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

def prop = { String k, String d -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d }
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File genSrc = new File(target, 'generated-sources/r')
File genTestRes = new File(target, 'generated-test-resources/robolectric')
File apOut = new File(target, "${project.artifactId}.ap_")
File manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, prop('android.res', 'src/main/res'))
File appAssets = new File(base, prop('android.assets', 'src/main/assets'))
String aapt = prop('android.aapt', 'aapt')
File frameworkRes = new File(prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk'))
String appPackage = new XmlSlurper().parse(manifest).@package.text()

if (!frameworkRes.isFile()) throw new IllegalStateException("Missing ${frameworkRes}: apt-get install -y aapt android-framework-res")

// aapt v1 (Debian's aapt 10) rejects some constructs that aapt2-era libraries ship in res/values*:
//  * <id name="x"/>                    -> "Found tag id where item is expected"   => <item type="id" name="x"/>
//  * <attr name="android:foo" format=..> inside declare-styleable -> "Attribute ... already defined" => drop format
//  * aapt v1 does not resolve forward references (@id/x used before the @+id/x that defines it in
//    the same file). Declare every id used in non-values XML as <item type="id"> in a values file.
def writeForwardIds = { File res, File outFile ->
    def used = [] as TreeSet, declared = [] as HashSet
    res.eachDir { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8')
            if (d.name.startsWith('values')) {
                (t =~ /<item\s+[^>]*type="id"[^>]*>/).each { m -> def n = (m =~ /name="([^"]+)"/); if (n.find()) declared << n.group(1) }
            } else {
                (t =~ /@\+?id\/([A-Za-z0-9_.]+)/).each { m -> used << m[1] }
            }
        }
    }
    used.removeAll(declared)
    if (used) {
        outFile.parentFile.mkdirs()
        outFile.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            used.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
    }
}

// Opt-in (-Dandroid.maxResApi=29 or <android.maxResApi> property): delete library res dirs qualified -vNN with
// NN > maxResApi. They reference framework resources newer than framework-res (e.g. material >= 1.5
// values-v31 uses @android:color/system_*). Changes runtime behaviour on SDK > maxResApi (lower-API
// variants are used instead), so it is off by default.
String maxResApi = prop('android.maxResApi', '')
def sanitizeRes = { File res ->
    if (!res.isDirectory()) return
    if (maxResApi) res.eachDir { d ->
        def m = (d.name =~ /-v(\d+)(?:-|$)/)
        if (m.find() && (m.group(1) as int) > (maxResApi as int)) { log.info("android: dropping ${d}"); d.deleteDir() }
    }
    res.eachDir { d ->
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8'), o = t
            t = t.replaceAll(/<id(\s[^>]*?)\/>/, '<item type="id"$1/>')
            t = t.replaceAll(/<id(\s[^>]*?)>\s*<\/id>/, '<item type="id"$1/>')
            // <dimen name="x">30%</dimen> (aapt2 accepts fractions there, aapt v1 does not)
            t = t.replaceAll(/<dimen(\s+name="[^"]+")\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item$1 type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/<attr\b[^>]*>/) { String tag ->
                tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag
            }
            if (t != o) { f.write(t, 'UTF-8'); log.debug("sanitized ${f}") }
        }
    }
    writeForwardIds(res, new File(res, 'values/aapt1-forward-ids.xml'))
}

def unzip = { File zip, File dest ->
    File stamp = new File(dest, '.unpacked')
    String stampText = "${zip.path} maxResApi=${maxResApi} sanitizer=3"
    if (stamp.isFile() && stamp.lastModified() >= zip.lastModified() && stamp.text == stampText) return
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } } }
        }
    }
    sanitizeRes(new File(dest, 'res'))
    stamp.text = stampText
}

def resDirs = []          // library res dirs, in dependency order
def libRPackages = [:]    // package -> [R.txt files] (several AARs may share a package)
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    unzip(aarFile, dir)
    File classesJar = new File(dir, 'classes.jar')
    if (!classesJar.isFile()) {                     // resource-only AAR: give javac an empty jar
        new java.util.zip.ZipOutputStream(new FileOutputStream(classesJar)).close()
    }
    File libs = new File(dir, 'libs')
    if (libs.isDirectory() && libs.listFiles().any { it.name.endsWith('.jar') })
        log.warn("AAR ${a.id} has libs/*.jar which are NOT put on the class path")
    def h = new DefaultArtifactHandler('aar')
    h.extension = 'jar'; h.language = 'java'; h.addedToClasspath = true
    a.artifactHandler = h
    a.file = classesJar
    if (a.scope != 'test') {
        File res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        File m = new File(dir, 'AndroidManifest.xml')
        if (m.isFile()) {
            String pkg = new XmlSlurper().parse(m).@package.text()
            if (pkg && pkg != appPackage) libRPackages.computeIfAbsent(pkg) { [] } << new File(dir, 'R.txt')
        }
    }
}
log.info("android: ${aars.size()} AARs, ${resDirs.size()} res dirs, ${libRPackages.size()} library R packages")

// ---- aapt ----
File symbolsDir = new File(target, 'aapt-symbols'); symbolsDir.mkdirs()
File aaptJava = new File(target, 'aapt-java'); aaptJava.deleteDir(); aaptJava.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes.path, '-J', aaptJava.path, '-F', apOut.path,
           '--output-text-symbols', symbolsDir.path,
           '--min-sdk-version', prop('android.minSdk', '21'),
           '--target-sdk-version', prop('android.targetSdk', '35')]
if (appRes.isDirectory()) {
    cmd += ['-S', appRes.path]
    File appIds = new File(target, 'generated-res/app-ids'); appIds.deleteDir()
    writeForwardIds(appRes, new File(appIds, 'values/aapt1-forward-ids.xml'))
    if (appIds.isDirectory()) cmd += ['-S', appIds.path]
}
prop('android.extraRes', '').tokenize(',').eachWithIndex { String d, int i ->
    File r = new File(base, d.trim()), ids = new File(target, "generated-res/extra-ids-${i}"); ids.deleteDir()
    if (!r.isDirectory()) return
    writeForwardIds(r, new File(ids, 'values/aapt1-forward-ids.xml'))
    cmd += ['-S', r.path]
    if (ids.isDirectory()) cmd += ['-S', ids.path]
}
resDirs.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
log.debug(cmd.join(' '))
def proc = new ProcessBuilder(cmd as List<String>).redirectErrorStream(true).start()
def out = proc.inputStream.text
int rc = proc.waitFor()
if (rc != 0) { log.error(out); throw new IllegalStateException("aapt failed (exit ${rc})") }
if (out.trim()) log.debug(out)

// ---- R classes ----
// aapt's own R.java carries huge javadoc and --extra-packages would copy ALL ~5000 symbols into every
// library package (80+ MB of Java for ~40 packages). Instead, like AGP: parse the final symbol table
// (R.txt) once, write the app R with everything, and each library R with only the symbols listed in
// that library's own R.txt, with the final ids.
def finalSyms = new LinkedHashMap<String, Map<String, String[]>>()   // type -> name -> [javaType, value]
new File(symbolsDir, 'R.txt').eachLine('UTF-8') { line ->
    def m = (line =~ /^(int(?:\[\])?) (\w+) (\S+) (.*)$/)
    if (m.matches()) finalSyms.computeIfAbsent(m.group(2)) { new LinkedHashMap() }[m.group(3)] = [m.group(1), m.group(4)] as String[]
}
def writeR = { String pkg, Map<String, Collection<String>> wanted ->
    File f = new File(genSrc, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    int missing = 0
    f.withWriter('UTF-8') { w ->
        w << "/* Generated from aapt R.txt by src/build/android-resources.groovy. */\npackage ${pkg};\n\n"
        w << "public final class R {\n    private R() {}\n"
        finalSyms.each { type, syms ->
            def names = wanted == null ? syms.keySet() : (wanted[type] ?: [])
            if (!names) return
            w << "    public static final class ${type} {\n        private ${type}() {}\n"
            names.each { n ->
                def v = syms[n]
                if (v == null) { missing++; return }
                w << "        public static final ${v[0]} ${n} = ${v[1]};\n"
            }
            w << "    }\n"
        }
        w << "}\n"
    }
    if (missing) log.warn("R for ${pkg}: ${missing} symbols of the library R.txt are not in the linked table")
}
genSrc.deleteDir(); genSrc.mkdirs()
writeR(appPackage, null)
prop('android.extraRPackages', '').tokenize(',').each { writeR(it.trim(), null) }
libRPackages.each { pkg, rtxts ->
    def wanted = [:].withDefault { new LinkedHashSet<String>() }
    rtxts.each { rtxt -> if (rtxt.isFile()) rtxt.eachLine('UTF-8') { line ->
        def m = (line =~ /^int(?:\[\])? (\w+) (\w+) /)
        if (m.find()) wanted[m.group(1)] << m.group(2)
    } }
    if (wanted) writeR(pkg, wanted)
}
project.addCompileSourceRoot(genSrc.path)
prop('android.extraSources', '').tokenize(',').each { project.addCompileSourceRoot(new File(base, it.trim()).path) }

// ---- Robolectric binary-resources config ----
File assetsDir = appAssets.isDirectory() ? appAssets : new File(target, 'empty-assets')
assetsDir.mkdirs()
File cfg = new File(genTestRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_merged_assets'] = assetsDir.absolutePath
p['android_resource_apk'] = apOut.absolutePath
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { w -> p.store(w, 'generated by src/build/android-resources.groovy') }
def r = new Resource(); r.directory = genTestRes.path
project.addTestResource(r)
