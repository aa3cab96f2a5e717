/*
 * Data generator for talsavio item models. Flat items go through simpleItem, which builds an
 * item/generated model whose layer0 texture has the same path as the item's id. Most spawn eggs
 * instead take the vanilla item/template_spawn_egg model as their parent and set no texture of
 * their own. JEEP_SPAWN_EGG goes through simpleItem like a flat item, so it needs its own texture
 * file.
 */
package net.talsavio.datagen;

import net.talsavio.init.JLItems;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "talsavio", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // Each call writes one model file named after the item id's path, and each of these items
        // needs a texture with that same name.
        simpleItem(JLItems.AMBER);
        simpleItem(JLItems.ACETIC_ACID);
        simpleItem(JLItems.CESIUM_CHLORIDE);
        simpleItem(JLItems.CLORHIDRIC_ACID);
        simpleItem(JLItems.EMBRYO);
        simpleItem(JLItems.EMPTY_BEAKER);
        simpleItem(JLItems.EMPTY_EMBRYO);
        simpleItem(JLItems.EMPTY_PIPET);
        simpleItem(JLItems.FENOL);
        simpleItem(JLItems.FETUS);
        simpleItem(JLItems.FROZEN_LAMPREY);
        simpleItem(JLItems.FULL_PIPET);
        simpleItem(JLItems.AMPHIBIAN_FOSSIL);
        simpleItem(JLItems.GORGONOPS_FOSSIL);
        simpleItem(JLItems.HADROSAUR_FOSSIL);
        simpleItem(JLItems.INSECT_FOSSIL);
        simpleItem(JLItems.PALEO_BRUSH);
        simpleItem(JLItems.PEPTIDASA_ENZIME);
        simpleItem(JLItems.PTEROSAUR_FOSSIL);
        simpleItem(JLItems.REX_FOSSIL);
        simpleItem(JLItems.SODA_CAN);
        simpleItem(JLItems.SOFT_TISSUE);
        simpleItem(JLItems.TEST_TUBE);
        simpleItem(JLItems.TRIKE_FOSSIL);
        // This egg is built as a flat item with its own texture, not with the template parent used
        // by the eggs below.
        simpleItem(JLItems.JEEP_SPAWN_EGG);

        // mcLoc puts the parent in the minecraft namespace, so these models take their shape from
        // the vanilla template spawn egg. The returned builder is not used further, so no textures
        // are added on top of the parent's.
        withExistingParent(JLItems.TYRANNOSAURUSREX_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.TRICERATOPS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.BRACHIOSAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.DILOPHOSAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.PARASAUROLOPHUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.GALLIMIMUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.CEARADACTYLUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.VELOCIRAPTOR_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.HERRERASAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.STEGOSAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.MEGANEURA_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.ORODROMEUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.COMPSOGNATHUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.APATOSAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
        withExistingParent(JLItems.METRIACANTHOSAURUS_SPAWN_EGG.getId().m_135815_(), mcLoc("item/template_spawn_egg"));
    }

    /**
     * Builds an item/generated model whose layer0 points to talsavio:item/<id path>; the
     * texture file with that name has to exist, or the data run fails its existence check.
     */
    private ItemModelBuilder simpleItem(RegistryObject<Item> item){
        // parse with no namespace gives minecraft:item/generated, the vanilla flat-item parent.
        // For an item whose id path is x, the model is x in the talsavio namespace and layer0
        // becomes talsavio:item/x. The builder is returned, but registerModels ignores it.
        return withExistingParent(item.getId().m_135815_(),
                ResourceLocation.parse("item/generated")).texture("layer0",
                ResourceLocation.fromNamespaceAndPath("talsavio", "item/" + item.getId().m_135815_()));
    }
}
