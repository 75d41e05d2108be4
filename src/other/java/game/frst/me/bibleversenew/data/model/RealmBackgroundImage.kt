/*
 * Holds one background image record (category, name, uri, mime type text and size) as a Realm
 * object. Each property works in one of two modes, chosen by io_realm_kotlin_objectReference.
 * While the reference is null, the value lives in an ordinary backing field. Once it is set, reads
 * and writes go through realmcJNI to the native object, finding the column by the property's name.
 * Values assigned before the reference is set stay in the backing fields, which are not read
 * afterwards. The companion object supplies the class name, a factory, the field map, no primary
 * key and a schema. The file-level suppression lets this code use internal declarations of the
 * Realm interop library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package game.frst.me.bibleversenew.data.model

import a4.l_2
import androidx.annotation.Keep
import b8.j0_2
import com.google.android.gms.internal.measurement.i3_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.i_2
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import pa.n1_2
import pa.q1_2
import pa.r1_2
import va.d_2
import ya.c_2
import za.h_2

@Keep
public open class RealmBackgroundImage(
    categoryName: String,
    name: String,
    uri: String,
    mimeType: String,
    size: Long
) : h_2, q1_2 {
    /**
     * This no-argument form is what the companion's b() calls to make new instances; all four
     * strings start empty and size starts at 0.
     */
    public constructor() : this("", "", "", "", 0L)

    /**
     * Null means the object is unmanaged. When it is non-null, every accessor below ignores its
     * backing field and works through this reference instead.
     */
    public override var `io_realm_kotlin_objectReference`: r1_2? = null

    public var categoryName: String = categoryName
        get() {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            // The mode is checked on every access, so the same instance changes behaviour as soon
            // as the reference is assigned.
            if (io_realm_kotlin_objectReference == null) {
                return field
            } else {
                val allocator = l_2.K
                // The column key is looked up by name on each read; this string must match the key
                // used in the companion's field map and in g().
                val propertyKey = io_realm_kotlin_objectReference.b("categoryName").c
                val obj = io_realm_kotlin_objectReference.z
                val rawValue = allocator.a()
                // The cast throws ClassCastException if z is not a LongPointerWrapper; its raw
                // long pointer is what the JNI call takes.
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                // realm_get_value fills rawValue with the stored column value; its return value is
                // not checked here.
                realmcJNI.realm_get_value(pointer, propertyKey, realm_value_t.b(rawValue), rawValue)
                // native type 0 is RLM_TYPE_NULL
                val realmValue = if (rawValue.g() == 0) null else rawValue
                // If the stored value is null, realmValue is null and the !! throws
                // NullPointerException, since the property type is a non-null String.
                return realmValue?.f()!!
            }
        }
        set(value) {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                field = value
            } else {
                // a() runs before the key lookup and the primary-key test, so it happens even for
                // a write that is then rejected.
                io_realm_kotlin_objectReference.a()
                val propertyKey = io_realm_kotlin_objectReference.b("categoryName").c
                val metadata = io_realm_kotlin_objectReference.A
                val primaryKeyProperty = metadata.f
                val primaryKey = if (primaryKeyProperty != null) m_2(primaryKeyProperty.c) else null
                // A write to the primary-key column is rejected with IllegalArgumentException
                // before any native call. The companion declares no primary key, so this fires
                // only if the reference's metadata names one equal to this column.
                if (primaryKey != null && m_2.a(propertyKey, primaryKey)) {
                    val primaryKeyMetadata = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException("Cannot update primary key property '"
                            + io_realm_kotlin_objectReference.v + "." + primaryKeyMetadata.b + "'")
                }
                val allocator = i_2()
                // The string is converted with k() on a new i_2 created for this write, so nothing
                // is shared between setter calls.
                val realmValue = allocator.k(value)
                val obj = io_realm_kotlin_objectReference.z
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_set_value(pointer, propertyKey, realm_value_t.b(realmValue), realmValue, false)
                // h() runs only after realm_set_value has taken the value built from this same
                // instance; if the native call throws, h() is not reached.
                allocator.h()
            }
        }

    /**
     * Uses the same two-mode pattern as categoryName, with the column looked up as "name".
     */
    public var name: String = name
        get() {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                return field
            } else {
                val allocator = l_2.K
                val propertyKey = io_realm_kotlin_objectReference.b("name").c
                val obj = io_realm_kotlin_objectReference.z
                val rawValue = allocator.a()
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_get_value(pointer, propertyKey, realm_value_t.b(rawValue), rawValue)
                // native type 0 is RLM_TYPE_NULL
                val realmValue = if (rawValue.g() == 0) null else rawValue
                return realmValue?.f()!!
            }
        }
        set(value) {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                field = value
            } else {
                io_realm_kotlin_objectReference.a()
                val propertyKey = io_realm_kotlin_objectReference.b("name").c
                val metadata = io_realm_kotlin_objectReference.A
                val primaryKeyProperty = metadata.f
                val primaryKey = if (primaryKeyProperty != null) m_2(primaryKeyProperty.c) else null
                if (primaryKey != null && m_2.a(propertyKey, primaryKey)) {
                    val primaryKeyMetadata = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException("Cannot update primary key property '"
                            + io_realm_kotlin_objectReference.v + "." + primaryKeyMetadata.b + "'")
                }
                val allocator = i_2()
                val realmValue = allocator.k(value)
                val obj = io_realm_kotlin_objectReference.z
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_set_value(pointer, propertyKey, realm_value_t.b(realmValue), realmValue, false)
                allocator.h()
            }
        }

    /**
     * Uses the same pattern for "uri"; a null stored uri likewise ends in NullPointerException on
     * read.
     */
    public var uri: String = uri
        get() {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                return field
            } else {
                val allocator = l_2.K
                val propertyKey = io_realm_kotlin_objectReference.b("uri").c
                val obj = io_realm_kotlin_objectReference.z
                val rawValue = allocator.a()
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_get_value(pointer, propertyKey, realm_value_t.b(rawValue), rawValue)
                // native type 0 is RLM_TYPE_NULL
                val realmValue = if (rawValue.g() == 0) null else rawValue
                return realmValue?.f()!!
            }
        }
        set(value) {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                field = value
            } else {
                io_realm_kotlin_objectReference.a()
                val propertyKey = io_realm_kotlin_objectReference.b("uri").c
                val metadata = io_realm_kotlin_objectReference.A
                val primaryKeyProperty = metadata.f
                val primaryKey = if (primaryKeyProperty != null) m_2(primaryKeyProperty.c) else null
                if (primaryKey != null && m_2.a(propertyKey, primaryKey)) {
                    val primaryKeyMetadata = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException("Cannot update primary key property '"
                            + io_realm_kotlin_objectReference.v + "." + primaryKeyMetadata.b + "'")
                }
                val allocator = i_2()
                val realmValue = allocator.k(value)
                val obj = io_realm_kotlin_objectReference.z
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_set_value(pointer, propertyKey, realm_value_t.b(realmValue), realmValue, false)
                allocator.h()
            }
        }

    /**
     * Holds the mime type as free text; nothing here checks it against the MimeType enum, so any
     * string is stored as given.
     */
    public var mimeType: String = mimeType
        get() {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                return field
            } else {
                val allocator = l_2.K
                val propertyKey = io_realm_kotlin_objectReference.b("mimeType").c
                val obj = io_realm_kotlin_objectReference.z
                val rawValue = allocator.a()
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_get_value(pointer, propertyKey, realm_value_t.b(rawValue), rawValue)
                // native type 0 is RLM_TYPE_NULL
                val realmValue = if (rawValue.g() == 0) null else rawValue
                return realmValue?.f()!!
            }
        }
        set(value) {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                field = value
            } else {
                io_realm_kotlin_objectReference.a()
                val propertyKey = io_realm_kotlin_objectReference.b("mimeType").c
                val metadata = io_realm_kotlin_objectReference.A
                val primaryKeyProperty = metadata.f
                val primaryKey = if (primaryKeyProperty != null) m_2(primaryKeyProperty.c) else null
                if (primaryKey != null && m_2.a(propertyKey, primaryKey)) {
                    val primaryKeyMetadata = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException("Cannot update primary key property '"
                            + io_realm_kotlin_objectReference.v + "." + primaryKeyMetadata.b + "'")
                }
                val allocator = i_2()
                val realmValue = allocator.k(value)
                val obj = io_realm_kotlin_objectReference.z
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_set_value(pointer, propertyKey, realm_value_t.b(realmValue), realmValue, false)
                allocator.h()
            }
        }

    /**
     * This is the only integer property. Reads use d() instead of f(), and writes use i() instead
     * of k(), matching the RLM_PROPERTY_TYPE_INT column declared in g().
     */
    public var size: Long = size
        get() {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                return field
            } else {
                val allocator = l_2.K
                val propertyKey = io_realm_kotlin_objectReference.b("size").c
                val obj = io_realm_kotlin_objectReference.z
                val rawValue = allocator.a()
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_get_value(pointer, propertyKey, realm_value_t.b(rawValue), rawValue)
                // native type 0 is RLM_TYPE_NULL
                val realmValue = if (rawValue.g() == 0) null else rawValue
                return realmValue?.d()!!
            }
        }
        set(value) {
            val io_realm_kotlin_objectReference = `io_realm_kotlin_objectReference`
            if (io_realm_kotlin_objectReference == null) {
                field = value
            } else {
                io_realm_kotlin_objectReference.a()
                val propertyKey = io_realm_kotlin_objectReference.b("size").c
                val metadata = io_realm_kotlin_objectReference.A
                val primaryKeyProperty = metadata.f
                val primaryKey = if (primaryKeyProperty != null) m_2(primaryKeyProperty.c) else null
                if (primaryKey != null && m_2.a(propertyKey, primaryKey)) {
                    val primaryKeyMetadata = metadata.a(primaryKey.a)!!
                    throw IllegalArgumentException("Cannot update primary key property '"
                            + io_realm_kotlin_objectReference.v + "." + primaryKeyMetadata.b + "'")
                }
                val allocator = i_2()
                val obj = io_realm_kotlin_objectReference.z
                val realmValue = allocator.i(value)
                val pointer = (obj as LongPointerWrapper).ptr
                b0_2.a
                realmcJNI.realm_set_value(pointer, propertyKey, realm_value_t.b(realmValue), realmValue, false)
                allocator.h()
            }
        }

    /**
     * On a managed object this makes five native reads and throws NullPointerException if any
     * stored value is null. On an unmanaged object it prints the backing fields.
     */
    override fun toString(): String {
        return "RealmBackgroundImage(categoryName='$categoryName', name='$name', uri='$uri', mimeType='$mimeType', size=$size)"
    }

    /**
     * Answers class-level questions about this type. Most overrides return a fixed value; b()
     * builds a new instance and g() builds a new schema description on each call.
     */
    public companion object : n1_2 {
        private val io_realm_kotlin_class: KClass<RealmBackgroundImage> = RealmBackgroundImage::class

        private val io_realm_kotlin_className: String = "RealmBackgroundImage"

        /**
         * Maps each stored column name to its Kotlin property; the same five names appear in the
         * accessors' lookups and in g().
         */
        private val io_realm_kotlin_fields: Map<String, KMutableProperty1<*, *>> = mapOf(
            "categoryName" to RealmBackgroundImage::categoryName,
            "name" to RealmBackgroundImage::name,
            "uri" to RealmBackgroundImage::uri,
            "mimeType" to RealmBackgroundImage::mimeType,
            "size" to RealmBackgroundImage::size,
        )

        /**
         * Null here means no property is declared as the primary key.
         */
        private val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? = null

        private val io_realm_kotlin_classKind: c_2 = c_2.STANDARD

        override fun a(): String {
            return io_realm_kotlin_className
        }

        override fun b(): Any {
            return RealmBackgroundImage()
        }

        override fun c(): KClass<RealmBackgroundImage> {
            return io_realm_kotlin_class
        }

        override fun e(): Map<String, KMutableProperty1<*, *>> {
            return io_realm_kotlin_fields
        }

        override fun d(): KMutableProperty1<*, *>? {
            return io_realm_kotlin_primaryKey
        }

        override fun f(): c_2 {
            return io_realm_kotlin_classKind
        }

        override fun g(): d_2 {
            // Uses the same class name string as io_realm_kotlin_className.
            val classInfo = j0_2.a("RealmBackgroundImage", 5L)
            val stringType = n_2.RLM_PROPERTY_TYPE_STRING
            // Lists the columns in the same order as the field map: four string columns, and size
            // as an integer column.
            val properties = listOf(
                i3_2.f("categoryName", stringType),
                i3_2.f("name", stringType),
                i3_2.f("uri", stringType),
                i3_2.f("mimeType", stringType),
                i3_2.f("size", n_2.RLM_PROPERTY_TYPE_INT)
            )
            return d_2(classInfo, properties)
        }
    }
}
