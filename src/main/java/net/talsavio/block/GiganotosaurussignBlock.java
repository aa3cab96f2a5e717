/*
 * Defines a PaddockSignBlock that passes the fixed identifier "giganotosaurus_sign" to its parent.
 */
package net.talsavio.block;

public class GiganotosaurussignBlock extends PaddockSignBlock {

    public GiganotosaurussignBlock() {
        super("giganotosaurus_sign");
    }
}
