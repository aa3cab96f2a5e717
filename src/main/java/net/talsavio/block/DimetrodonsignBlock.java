/*
 * PaddockSignBlock variant that only passes "dimetrodon_sign" to its parent.
 */
package net.talsavio.block;

public class DimetrodonsignBlock extends PaddockSignBlock {
    public DimetrodonsignBlock() {
        super("dimetrodon_sign");
    }
}
