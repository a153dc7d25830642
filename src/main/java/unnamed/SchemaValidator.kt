/*
 * Walks the schema and the value together, recursing through properties, items and combinators. It
 * throws ValidationException at the first broken rule, with a path such as #/issues/0/title. Each
 * $ref is resolved from the root schema and recorded as a Node whose depth grows by one per $ref
 * passed. anyOf and oneOf alternatives are tried into scratch results, so only the nodes of the
 * chosen branch reach the output.
 */
package unnamed

/**
 * Checks a parsed JSON document (maps, lists, strings, numbers, booleans, null) against a JSON
 * schema and records in result every value that a named definition ("$ref" to "#/definitions/x"
 * or "#/$defs/x") describes. Understood keywords: $ref, type, properties, required,
 * additionalProperties (false), items, enum, const, allOf, anyOf, oneOf. Unknown keywords are
 * ignored.
 */
class SchemaValidator(private val schema: Map<Any, Any>, private val result: ValidationResult) {

    class ValidationException(message: String) : Exception(message)

    /**
     * Nodes recorded before a throw stay in result, so a failed run can leave part of the output
     * behind.
     */
    @Throws(ValidationException::class)
    fun validate(document: Any) {
        /**
         * Validation starts at the schema root with depth 0 and path "#".
         */
        validate(document, schema, 0, "#", result)
    }

    private fun validate(value: Any?, node: Map<*, *>, depth: Int, path: String, out: ValidationResult) {
        // A node with $ref is handled by its definition alone; its other keywords are not checked.
        val ref = node["\$ref"] as? String
        if (ref != null) {
            // The recorded name is the last path segment, e.g. "#/definitions/Article" records
            // "Article".
            val name = ref.substringAfterLast('/')
            val definition = resolve(ref)
            // The node is added before its definition is checked, so each reference is listed
            // before the references nested inside it.
            out.add(ValidationResult.Node(depth, value, name))
            validate(value, definition, depth + 1, path, out)
            return
        }

        // Type is checked before enum and const, so a value of the wrong type reports the type
        // error.
        node["type"]?.let { checkType(value, it, path) }

        node["enum"]?.let { allowed ->
            if (allowed is List<*> && allowed.none { same(it, value) }) {
                throw ValidationException("$path: value not in enum")
            }
        }
        // containsKey lets "const": null require the value to be null.
        if (node.containsKey("const") && !same(node["const"], value)) {
            throw ValidationException("$path: value differs from const")
        }

        (node["allOf"] as? List<*>)?.forEach { sub ->
            validate(value, sub as Map<*, *>, depth, path, out)
        }
        (node["anyOf"] as? List<*>)?.let { validateFirstMatch(value, it, depth, path, out, "anyOf") }
        (node["oneOf"] as? List<*>)?.let { validateExactlyOne(value, it, depth, path, out) }

        // Object keywords apply only to Map values; for other values they are skipped, so only a
        // type rule can reject them.
        if (value is Map<*, *>) {
            // Without properties, every key of the object counts as additional.
            val properties = node["properties"] as? Map<*, *> ?: emptyMap<Any, Any>()
            (node["required"] as? List<*>)?.forEach { key ->
                if (!value.containsKey(key)) throw ValidationException("$path: missing property $key")
            }
            // Only the literal false is understood; a schema object given here is ignored.
            if (node["additionalProperties"] == false) {
                // The first extra key in the map's iteration order is the one reported.
                value.keys.firstOrNull { !properties.containsKey(it) }?.let {
                    throw ValidationException("$path: unexpected property $it")
                }
            }
            for ((key, sub) in properties) {
                // Properties missing from the value are skipped, and only required decides whether
                // they must exist. The path grows by the key, e.g. #/title.
                if (value.containsKey(key)) validate(value[key], sub as Map<*, *>, depth, "$path/$key", out)
            }
        }

        // A single items schema checks every element. A list of schemas checks elements by
        // position: with two schemas, [a, b, c] leaves c unchecked.
        if (value is List<*>) {
            val items = node["items"]
            value.forEachIndexed { i, item ->
                when (items) {
                    is Map<*, *> -> validate(item, items, depth, "$path/$i", out)
                    is List<*> -> if (i < items.size) validate(item, items[i] as Map<*, *>, depth, "$path/$i", out)
                }
            }
        }
    }

    /**
     * The first alternative the value satisfies wins; its nodes are kept. None satisfied throws.
     */
    private fun validateFirstMatch(value: Any?, alternatives: List<*>, depth: Int, path: String, out: ValidationResult, keyword: String) {
        // firstNotNullOfOrNull stops at the first success, so later alternatives are never tried
        // and their nodes are never recorded.
        out.addAll(alternatives.firstNotNullOfOrNull { attempt(value, it, depth, path) }
            ?: throw ValidationException("$path: no $keyword alternative matches"))
    }

    /**
     * Exactly one alternative must be satisfied; its nodes are kept. None or several satisfied throws.
     */
    private fun validateExactlyOne(value: Any?, alternatives: List<*>, depth: Int, path: String, out: ValidationResult) {
        // Every alternative is tried, even after one matches, so that a second match can be
        // detected.
        val matches = alternatives.mapNotNull { attempt(value, it, depth, path) }
        if (matches.size > 1) throw ValidationException("$path: more than one oneOf alternative matches")
        out.addAll(matches.firstOrNull() ?: throw ValidationException("$path: no oneOf alternative matches"))
    }

    /** The nodes the alternative records for the value, or null when the value does not satisfy it. */
    private fun attempt(value: Any?, alternative: Any?, depth: Int, path: String): ValidationResult? {
        // Each try gets a fresh result, which keeps a failed branch's nodes out of the caller's
        // result.
        val attempt = ValidationResult()
        return try {
            // Alternatives must be maps. Only ValidationException counts as a non-match and is
            // turned into null.
            validate(value, alternative as Map<*, *>, depth, path, attempt)
            attempt
        } catch (e: ValidationException) {
            null
        }
    }

    private fun resolve(ref: String): Map<*, *> {
        // Only references inside this schema are followed; anything not starting with "#" is
        // rejected.
        if (!ref.startsWith("#")) throw ValidationException("Unsupported reference $ref")
        var current: Any? = schema
        // "#/definitions/Article" splits into definitions, then Article. A step that is missing
        // makes current null, which leads to the unresolved error below.
        for (part in ref.removePrefix("#").split('/').filter { it.isNotEmpty() }) {
            current = (current as? Map<*, *>)?.get(part)
        }
        return current as? Map<*, *> ?: throw ValidationException("Unresolved reference $ref")
    }

    private fun checkType(value: Any?, type: Any, path: String) {
        // When a list of types is given, any one match passes, e.g. ["string","null"] accepts
        // null.
        val types = if (type is List<*>) type.map { it.toString() } else listOf(type.toString())
        if (types.none { matches(value, it) }) {
            throw ValidationException("$path: expected $types")
        }
    }

    /**
     * A Double with no fraction counts as an integer, so 3.0 passes and 3.5 fails. Unknown type
     * names match every value.
     */
    private fun matches(value: Any?, type: String): Boolean = when (type) {
        "object" -> value is Map<*, *>
        "array" -> value is List<*>
        "string" -> value is String
        "boolean" -> value is Boolean
        "null" -> value == null
        "integer" -> value is Int || value is Long || value is Short || value is Byte ||
            value is java.math.BigInteger || (value is Number && value.toDouble() % 1.0 == 0.0)
        "number" -> value is Number
        else -> true
    }

    /**
     * Numbers of different boxed types are compared as doubles, so Integer 2 and Long 2 count as
     * the same where equals would not.
     */
    private fun same(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
}
