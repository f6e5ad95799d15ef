package ro.galsato.agentia

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.security.keystore.KeyGenParameterSpec
import androidx.test.core.app.ApplicationProvider
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import ro.galsato.agentia.services.generalErrorInterceptor
import ro.galsato.agentia.services.invalidTokenInterceptor
import ro.galsato.agentia.services.noInternetInterceptor
import ro.galsato.agentia.stub.BackendServer

/**
 * What the tests need of their host: the app's server (stubs/backend) on loopback, which the app
 * reaches through the galsato.baseUrl setting; an "AndroidKeyStore" (Robolectric has none) for
 * the encrypted user storage: keys kept in memory, used with the JDK's own AES; the manifest's
 * content providers, which Android creates at start and Robolectric does not; and a start as of a
 * new process: calls that an earlier test's app left waiting in the app's process-wide interceptors
 * are dropped, else this app's handlers take them (one that a rejected token left logs its user out).
 */
object TestHost {
    /**
     * One server for the whole JVM. Port 0 lets the system pick a free port.
     */
    val backend: BackendServer by lazy {
        BackendServer(0).start().also { System.setProperty("galsato.baseUrl", it.baseUrl()) }
    }

    fun start(): BackendServer {
        listOf(invalidTokenInterceptor, noInternetInterceptor, generalErrorInterceptor).forEach { it.pendingRequests.clear() }
        // Added only once per JVM. Later starts find it already registered.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Higher initOrder is created first, as Android does. Each provider needs a no-argument
        // constructor, and the !! fails on a manifest with no providers.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers!!
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(context, it) }
        return backend
    }

    /**
     * Shared by the generator and the store, and kept for the whole JVM, so keys outlive a single
     * test.
     */
    private val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
        init {
            // These names make KeyStore.getInstance("AndroidKeyStore") and
            // KeyGenerator.getInstance("AES", "AndroidKeyStore") resolve here.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than a KeyGenParameterSpec throws ClassCastException.
            spec = params as KeyGenParameterSpec
        }
        override fun engineGenerateKey(): SecretKey {
            // With no key size or one of 0 or less, 256 bits is used, that is 32 bytes. Without a
            // spec, spec!! throws when the key is stored.
            val bytes = ByteArray((spec?.keySize?.takeIf { it > 0 } ?: 256) / 8).also { SecureRandom().nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { keys[spec!!.keystoreAlias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * The creation date is the time of the call.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * A copy of the aliases, so later changes to the map do not touch the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Storing and loading do nothing; keys live only in the map.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
