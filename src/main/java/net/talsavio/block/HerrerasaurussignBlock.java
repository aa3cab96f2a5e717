/*
 * Paddock sign block that differs from its parent only in the fixed identifier it passes up.
 */
package net.talsavio.block;

public class HerrerasaurussignBlock extends PaddockSignBlock {
    public HerrerasaurussignBlock() {
        super("herrerasaurus_sign");
    }
}
