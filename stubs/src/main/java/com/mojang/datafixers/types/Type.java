// Stand-in for DataFixerUpper Type: a data-fixer type tag; carries nothing here.
package com.mojang.datafixers.types;

public class Type<A> {
}
