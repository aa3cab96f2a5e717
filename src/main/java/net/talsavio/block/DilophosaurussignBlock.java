/*
 * PaddockSignBlock variant that only passes "dilophosaurus_sign" to its parent.
 */
package net.talsavio.block;

public class DilophosaurussignBlock extends PaddockSignBlock {
    public DilophosaurussignBlock() {
        super("dilophosaurus_sign");
    }
}
