/*
 * A PaddockSignBlock that only passes the fixed name "parasaur_sign" to its parent.
 */
package net.talsavio.block;

public class ParasaursignBlock extends PaddockSignBlock {
    public ParasaursignBlock() {
        super("parasaur_sign");
    }
}
