/*
 * Wraps each component in a Node and links it to the nodes that provide its direct-injection
 * dependencies. It then checks the graph for cycles by repeatedly peeling off nodes that nothing
 * depends on. buildGraph indexes nodes by ComponentKey, an interface plus a boolean flag, and
 * validateDependencies seeds its peel through findRoots. The peel empties each Node's incoming set
 * as it goes, so a built graph can be validated only once.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Detects and fails on cyclic dependencies between components.
 */
public class ComponentGraph {
    /**
     * Repeatedly removes nodes with no incoming edges. Nodes that can never be removed lie on a
     * cycle, and the count check then throws DependencyCycleException. visited counts distinct
     * nodes and is compared to the number of components.
     */
    public static void validateDependencies(List<Component<?>> components) {
        // buildGraph can throw IllegalArgumentException for duplicate providers before any cycle
        // check runs.
        Set<Node> nodes = buildGraph(components);
        // Roots are nodes that no other node depends on; the set is seeded once here and refilled
        // as in-edges disappear.
        Set<Node> roots = findRoots(nodes);
        int visited = 0;

        // repeatedly take a node without incoming edges and detach it from its dependencies
        while (!roots.isEmpty()) {
            // Roots are taken in HashSet order, which does not change the final count.
            Node node = roots.iterator().next();
            roots.remove(node);

            visited++;

            for (Node child : node.getOutgoing()) {
                child.removeIncoming(node);
                if (child.hasNoIncoming()) {
                    roots.add(child);
                }
            }
        }

        // Example: A depends on B and B depends on A, so both have incoming edges, no root exists,
        // visited stays 0 against 2, and this throws.
        if (visited != components.size()) {
            List<Component<?>> unsatisfied = new ArrayList<>();
            for (Node missingDep : nodes) {
                // Nodes that keep an in-edge and an out-edge are reported; a leftover dependency
                // with no dependencies of its own is left out.
                if (!missingDep.hasNoIncoming() && !missingDep.hasNoOutgoing()) {
                    unsatisfied.add(missingDep.getComponent());
                }
            }
            throw new DependencyCycleException(unsatisfied);
        }
    }

    public static Set<Node> findRoots(Set<Node> allNodes) {
        Set<Node> result = new HashSet<>();
        for (Node node : allNodes) {
            if (node.hasNoIncoming()) {
                result.add(node);
            }
        }

        return result;
    }

    public static Set<Node> buildGraph(List<Component<?>> components) {
        // Each component gets one Node, shared by every key for its provided interfaces, so a
        // component providing two interfaces is still one node.
        Map<ComponentKey, Set<Node>> nodesPerComponent = new HashMap<>(components.size());
        for (Component<?> component : components) {
            Node newNode = new Node(component);
            for (Class<?> iface : component.getProvidedInterfaces()) {
                // The flag is !isValue() for providers here, but dependency.isSet() on lookup.
                ComponentKey key = new ComponentKey(iface, !component.isValue());
                if (!nodesPerComponent.containsKey(key)) {
                    nodesPerComponent.put(key, new HashSet<>());
                }
                Set<Node> nodes = nodesPerComponent.get(key);
                // A second provider under the same key is allowed only when the flag is true, that
                // is, for components whose isValue() is false.
                if (!nodes.isEmpty() && !ComponentKey.isRequired(key)) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", iface));
                }
                nodes.add(newNode);
            }
        }
        for (Set<Node> componentNodes : nodesPerComponent.values()) {
            for (Node node : componentNodes) {
                for (Dependency dependency : node.getComponent().getDependencies()) {
                    // Only direct-injection dependencies add edges; other dependencies never count
                    // toward a cycle.
                    if (dependency.isDirectInjection()) {
                        Set<Node> dependencyNodes =
                                nodesPerComponent.get(new ComponentKey(dependency.getInterface(), dependency.isSet()));
                        // An interface that nobody provides adds no edge, so a missing provider is
                        // not reported here.
                        if (dependencyNodes != null) {
                            for (Node dependencyNode : dependencyNodes) {
                                // Edges point from dependent to dependency, and both ends are
                                // recorded so that removeIncoming during the peel mirrors
                                // addOutgoing.
                                node.addOutgoing(dependencyNode);
                                dependencyNode.addIncoming(node);
                            }
                        }
                    }
                }
            }
        }
        // The set merges a node listed under several keys into one entry; components with no
        // provided interface have no node here.
        Set<Node> allNodes = new HashSet<>();
        for (Set<Node> fromOneComponent : nodesPerComponent.values()) {
            allNodes.addAll(fromOneComponent);
        }

        return allNodes;
    }

    public static class Node {
        public final Component<?> component;
        public final Set<Node> outgoing = new HashSet<>();
        /**
         * Emptied during validation, while outgoing stays intact.
         */
        public final Set<Node> incoming = new HashSet<>();

        public Node(Component<?> component) {
            this.component = component;
        }

        public void addOutgoing(Node node) {
            outgoing.add(node);
        }

        public void addIncoming(Node node) {
            incoming.add(node);
        }

        public Component<?> getComponent() {
            return component;
        }

        public Set<Node> getOutgoing() {
            return outgoing;
        }

        public boolean hasNoOutgoing() {
            return outgoing.isEmpty();
        }

        public boolean hasNoIncoming() {
            return incoming.isEmpty();
        }

        public void removeIncoming(Node node) {
            incoming.remove(node);
        }
    }

    /**
     * Map key pairing an interface class with a boolean; two keys are equal only when both parts
     * match.
     */
    public static class ComponentKey {
        public final Class<?> type;
        public final boolean required;

        public ComponentKey(Class<?> type, boolean required) {
            this.type = type;
            this.required = required;
        }

        public static boolean isRequired(ComponentKey k) {
            return k.required;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ComponentKey) {
                ComponentKey other = (ComponentKey) obj;
                return other.type.equals(type) && other.required == required;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes both fields that equals compares, so equal keys always hash alike.
            return (type.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(required).hashCode();
        }
    }
}
