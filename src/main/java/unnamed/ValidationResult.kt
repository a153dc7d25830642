package unnamed

/**
 * What SchemaValidator found in a document: every value that a named schema definition describes,
 * in document order, with its nesting depth (how many named values enclose it) and the name of the
 * definition (typedef).
 */
class ValidationResult {

    class Node(val depth: Int, val value: Any?, val typedef: String)

    private val nodes = ArrayList<Node>()

    fun nodes(): Iterable<Node> = nodes

    internal fun add(node: Node) {
        nodes.add(node)
    }

    internal fun addAll(other: ValidationResult) {
        nodes.addAll(other.nodes)
    }
}
