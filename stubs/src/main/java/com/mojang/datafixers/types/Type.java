// Stand-in for Minecraft Type (DataFixerUpper, shipped with Minecraft): a data-fixer type tag; carries nothing here.
package com.mojang.datafixers.types;

public class Type<A> {
}
