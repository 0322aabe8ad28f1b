// Paper API stand-in.
package org.bukkit.attribute;

public enum Attribute {
    BLOCK_BREAK_SPEED
}
