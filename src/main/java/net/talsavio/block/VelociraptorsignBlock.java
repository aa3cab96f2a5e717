package net.talsavio.block;

/**
 * Paddock sign block for the velociraptor, which passes the shorter raptor_sign key to its parent.
 */
public class VelociraptorsignBlock extends PaddockSignBlock {

    public VelociraptorsignBlock() {
        super("raptor_sign");
    }

}
