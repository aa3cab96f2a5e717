/*
 * Paddock sign block that hands the segisaurus_sign key to its parent.
 */
package net.talsavio.block;

public class SegisaurussignBlock extends PaddockSignBlock {

    public SegisaurussignBlock() {
        super("segisaurus_sign");
    }

}
