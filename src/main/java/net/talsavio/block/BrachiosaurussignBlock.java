/*
 * PaddockSignBlock variant that only passes "brachiosaurus_sign" to its parent.
 */
package net.talsavio.block;

public class BrachiosaurussignBlock extends PaddockSignBlock {
    public BrachiosaurussignBlock() {
        super("brachiosaurus_sign");
    }
}
