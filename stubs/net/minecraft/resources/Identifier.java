// Stand-in for Minecraft's Identifier: a namespace and a path, checked for allowed characters.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /**
     * Reads "namespace:path"; with no namespace it is "minecraft".
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return new Identifier(colon > 0 ? id.substring(0, colon) : "minecraft", id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
