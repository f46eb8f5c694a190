// Paper API stand-in (stubs/).
package org.bukkit;

public final class Location {
}
